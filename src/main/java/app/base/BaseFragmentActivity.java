/*
 * Activity that stacks fragments in the R.id.lay_container view and keeps its own Stack matching
 * what it has added there. Each start method adds a fragment and pushes it. The replace methods
 * pop the top entry and push the new one, and resetToFragment replaces everything and leaves a
 * stack of one. A back press goes first to an optional BackListener, then either pops the top
 * fragment or finishes the activity. getFragmentClass names the type that startTypedFragment
 * creates.
 */
package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.fragment.BaseFragment;

import androidx.fragment.app.FragmentTransaction;

import com.privinor.staff.R;

import java.util.Stack;

public abstract class BaseFragmentActivity extends BaseActivity {
    public Bundle args;
    public BackListener backListener;
    /**
     * Tracks only fragments added through this class. Its size drives getFragmentCount and the
     * choice in onBackPressed.
     */
    private Stack<Fragment> fragmentStack = new Stack();

    public void startFragmentForResultWithArgs(Fragment oldFrag, Fragment fragment, Bundle args, int requestCode) {
        try {
            if (args != null) {
                fragment.setArguments(args);
            }

            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            // Registers oldFrag as the target, so the new fragment can report back to it under
            // requestCode.
            fragment.setTargetFragment(oldFrag, requestCode);
            ft.add(R.id.lay_container, fragment);
            this.fragmentStack.push(fragment);
            // commitAllowingStateLoss lets the transaction run even after the state has been
            // saved, but the change is then not part of that saved state.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startFragmentFrom(Fragment oldFrag, Fragment fragment, Bundle args) {
        try {
            if (args != null) {
                fragment.setArguments(args);
            }

            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.lay_container, fragment);
            this.fragmentStack.push(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getFragmentCount() {
        return this.fragmentStack.size();
    }

    public void popFragment() {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        // Stack.pop on an empty stack throws EmptyStackException, and plain commit throws if the
        // state was already saved. Unlike the other methods, nothing here is wrapped in a try.
        Fragment topFragment = this.fragmentStack.pop();
        ft.remove(topFragment).commit();
    }

    public void replaceTopFragment(Fragment fragment) {
        try {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            // The new fragment takes the popped one's place, so the stack size stays the same.
            Fragment topFragment = this.fragmentStack.pop();
            ft.remove(topFragment);
            ft.add(R.id.lay_container, fragment);
            this.fragmentStack.push(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void replaceTopFragmentWithArgs(Fragment fragment, Bundle args) {
        try {
            fragment.setArguments(args);
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            Fragment topFragment = this.fragmentStack.pop();
            ft.remove(topFragment);
            ft.add(R.id.lay_container, fragment);
            this.fragmentStack.push(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void resetToFragment(Fragment fragment, Bundle args) {
        try {
            fragment.setArguments(args);
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            // replace removes every fragment in the container, so the stack is cleared to match
            // and ends up holding only this fragment.
            ft.replace(R.id.lay_container, fragment);
            this.fragmentStack.clear();
            this.fragmentStack.push(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void startTypedFragment(Bundle args) {
        try {
            // Reflection needs a public no-argument constructor. If creation fails, the error is
            // printed and nothing is added or pushed.
            Fragment fragment = (Fragment) this.getFragmentClass().newInstance();
            fragment.setArguments(args);
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.lay_container, fragment);
            this.fragmentStack.push(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            BackListener listener = this.backListener;
            // A listener that returns true consumes the press. With one tracked fragment the
            // activity finishes, and with two or more the top one is removed. With none, pop
            // throws and the catch swallows it.
            if (listener == null || !listener.interceptBackPressed()) {
                // the last fragment closes the activity, otherwise pop the top one
                if (this.fragmentStack.size() == 1) {
                    this.finish();
                } else {
                    FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
                    Fragment topFragment = this.fragmentStack.pop();
                    ft.remove(topFragment).commit();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        this.fragmentStack.clear();
        // The stack is dropped before the superclass teardown. After this, the start methods end
        // in their catch blocks.
        this.fragmentStack = null;
        super.onDestroy();
    }

    public abstract Class<? extends BaseFragment> getFragmentClass();

    public void startFragment(Fragment fragment) {
        // Passing null args keeps any arguments the fragment already has.
        this.startFragmentWithArgs(fragment, null);
    }

    public void startFragmentWithArgs(Fragment fragment, Bundle args) {
        try {
            if (args != null) {
                fragment.setArguments(args);
            }

            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.lay_container, fragment);
            this.fragmentStack.push(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startFragmentForResult(Fragment oldFrag, Fragment fragment, int requestCode) {
        this.startFragmentForResultWithArgs(oldFrag, fragment, null, requestCode);
    }

    public interface BackListener {
        boolean interceptBackPressed();
    }
}
