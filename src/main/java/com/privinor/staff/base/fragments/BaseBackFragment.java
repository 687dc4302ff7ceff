/*
 * Frames a subclass's content under a shared title bar and sends fragment navigation to the
 * hosting activity. preInitView inflates the layout from getContentLayoutId into the frame's stub
 * and stores the activity; initViews then finds the title bar, shows getTitleRes and wires its
 * back button to the activity's back handling. The navigation helpers cast the stored activity to
 * BaseFragActivity and delegate to it, so they work only after preInitView has run and only in a
 * host of that type.
 */
package com.privinor.staff.base.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.privinor.staff.R;
import com.privinor.staff.base.BaseFragActivity;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.TitleBar;

public abstract class BaseBackFragment extends BaseFragment {

    /**
     * Null until preInitView runs; the navigation helpers, the back listener and subclasses read
     * it from then on.
     */
    public Activity activity;

    /**
     * Assigned in initViews; the title helpers below throw NullPointerException if called before
     * that.
     */
    public TitleBar titleBar;

    public Fragment getFragment() {
        return this;
    }

    @StringRes
    public abstract int getTitleRes();

    /**
     * Returning 0 leaves the stub uninflated, so the frame shows only the title bar.
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    public void addFragment(Fragment fragment) {
        getBaseActivity().addFragment(fragment);
    }

    public void addFragment(Fragment fragment, Bundle bundle) {
        getBaseActivity().addFragment(fragment, bundle);
    }

    public void replaceFragment(Fragment currentFragment, Fragment fragment, int viewId) {
        getBaseActivity().replaceFragment(currentFragment, fragment, viewId);
    }

    public void replaceFragment(Fragment currentFragment, Fragment fragment, Bundle bundle, int viewId) {
        getBaseActivity().replaceFragment(currentFragment, fragment, bundle, viewId);
    }

    /**
     * Throws ClassCastException if the host is not a BaseFragActivity, and returns null before
     * preInitView.
     */
    public BaseFragActivity getBaseActivity() {
        return (BaseFragActivity) activity;
    }

    /**
     * A new listener per call; through onBackPressed the title bar's back button acts like the
     * system back key.
     */
    public View.OnClickListener getBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_title;
    }

    @Override
    public void preInitView(View view) {
        super.preInitView(view);
        // The stub is inflated here because BaseFragment calls preInitView before ButterKnife
        // binding, so views in the content layout exist when bind looks for them.
        ViewStub vstub = view.findViewById(R.id.lay_content);
        if (getContentLayoutId() != 0) {
            vstub.setLayoutResource(getContentLayoutId());
            vstub.inflate();
        }
        activity = getActivity();
    }

    public Bundle getArgsBundle() {
        // onDestroy sets args to null, so this builds an empty bundle instead of returning null.
        if (args == null) {
            args = new Bundle();
        }
        return args;
    }

    public void showNetError(EmptyLayout emptyLayout) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    public void removeFragment(Fragment fragment) {
        getBaseActivity().removeFragment(fragment);
    }

    public void removeFragment(Fragment fragment, Bundle bundle) {
        getBaseActivity().removeFragment(fragment, bundle);
    }

    public void hideFragment(Fragment fragment, Bundle bundle) {
        getBaseActivity().hideFragment(fragment, bundle);
    }

    public void showLoading(EmptyLayout emptyLayout) {
        if (emptyLayout != null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    public void clearTitleRight() {
        titleBar.clearRight();
    }

    public void setTitleRight(String right) {
        titleBar.setRight(right);
    }

    public void setRightAction(String right, View.OnClickListener listener) {
        titleBar.setRightAction(right, listener);
    }

    public void resetTitleRight() {
        titleBar.resetRight();
    }

    public void setTitleText(String text) {
        titleBar.setTitle(text);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        titleBar = view.findViewById(R.id.nav_title_bar);
        titleBar.setTitle(getTitleRes());
        titleBar.setBackOnClickListener(getBackClickListener());
        // Installs a right action with no text and a listener that does nothing.
        setRightAction(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
