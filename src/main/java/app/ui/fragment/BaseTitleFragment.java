/*
 * Wraps a subclass's content layout in a shared page with a TitleBar. getLayoutId is fixed to the
 * base title layout, onViewInflated inflates getContentLayoutId() into its ViewStub and records
 * the host activity, and initView then finds the TitleBar, sets the title and wires the back
 * button to the activity's back handling. Every navigation helper forwards to the host cast to
 * BaseFragmentActivity, and the title helpers use titleBar, which is null until initView has run.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.TitleBar;

import app.base.BaseFragmentActivity;

/**
 * <p>show the Fragment with navigate bar; <br/>
 * <p>should overwrite function <b>getContentLayoutId()</b>  </p>
 * <p><b>fill the title</b>
 * <p><b>implement your layout</b>
 * <p>you can set callback for back button </p>
 * <p>you can fill the bundle for transmitting data between Fragment </p>
 */
public abstract class BaseTitleFragment extends BaseFragment {
    public TitleBar titleBar;
    /**
     * Set in onViewInflated, which runs before ButterKnife binds and before initView.
     */
    public FragmentActivity activity;

    @LayoutRes
    public abstract int getContentLayoutId();

    public Fragment getFragment() { return this; }

    /**
     * Subclasses may override any of getTitleResId, getTitleRes or getTitleId; each defaults to
     * the next, ending at 0.
     */
    @StringRes
    public int getTitleResId() { return getTitleRes(); }

    public int getTitleRes() { return getTitleId(); }

    public int getTitleId() { return 0; }

    public void addFragment(Fragment fragment) {
        getHostActivity().startFragment(fragment);
    }


    public void addFragmentWithBundle(Fragment fragment, Bundle bundle) {
        getHostActivity().startFragmentWithArgs(fragment, bundle);
    }

    public void replaceFragmentForResult(Fragment replacedFragment, Fragment newFragment, int requestCode) {
        getHostActivity().startFragmentForResult(replacedFragment, newFragment, requestCode);
    }

    public void replaceFragmentWithBundleForResult(Fragment replacedFragment, Fragment newFragment, Bundle bundle, int requestCode) {
        getHostActivity().startFragmentForResultWithArgs(replacedFragment, newFragment, bundle, requestCode);
    }

    public void replaceFragmentWithBundle(Fragment fragment, Fragment newFragment, Bundle bundle) {
        getHostActivity().startFragmentFrom(fragment, newFragment, bundle);
    }

    /**
     * Before onViewInflated, activity is null, so the forwarding helpers fail with
     * NullPointerException; a host of another type fails the cast.
     */
    public BaseFragmentActivity getHostActivity() {
        return ((BaseFragmentActivity) this.activity);
    }

    public View.OnClickListener getBackClickListener() {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };
    }

    /**
     * args is cleared in onDestroy, so after that this hands out a fresh empty Bundle; before then
     * it is the Bundle read in onCreate.
     */
    public Bundle getArgsBundle() {
        if (args == null) {
            args = new Bundle();
        }
        return args;
    }

    public void showNetworkError(EmptyLayout emptyLayout) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    public void showFragment(Fragment fragment) {
        getHostActivity().replaceTopFragment(fragment);
    }

    public void showFragmentWithBundle(Fragment fragment, Bundle args) {
        getHostActivity().replaceTopFragmentWithArgs(fragment, args);
    }

    public void startFragment(Fragment fragment, Bundle arguments) {
        getHostActivity().resetToFragment(fragment, arguments);
    }

    /**
     * A null emptyLayout is ignored here, whereas showNetworkError dereferences its argument
     * directly.
     */
    public void showEmpty(EmptyLayout emptyLayout) {
        if (null != emptyLayout) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    public void setTitleIcon(@DrawableRes int imgResId, View.OnClickListener listener) {
        titleBar.setIcon(imgResId, listener);
    }

    public void clearRightButton() {
        titleBar.hideBack();
    }

    /**
     * 设置右角按钮的文字
     */
    public void setRightText(String rightText) {
        titleBar.setRight(rightText);
    }

    /**
     * 设置右角按钮文字且设置其点击事件
     */
    public void setRightTextAction(String text, View.OnClickListener rightAction) {
        titleBar.setRightButton(text, rightAction);
    }

    /**
     * 重置右角按钮
     */
    public void resetRightButton() {
        titleBar.hideRight();
    }

    public void setTitleText(String titleText) {
        titleBar.setTitle(titleText);
    }

    public void hideTitleBar() {
        this.titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The title bar lives in the base layout, so it is found here rather than in the content
        // layout.
        titleBar = rootView.findViewById(R.id.nav_title_bar);
        titleBar.setTitle(getTitleResId());
        titleBar.setBackOnClickListener(getBackClickListener());
        // Installs a no-op right action with null text as the default; subclasses can replace it
        // after calling super.initView.
        setRightTextAction(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getLayoutId() { return R.layout.fragment_base_title;}

    @Override
    public void onViewInflated(View rootView) {
        super.onViewInflated(rootView);
        ViewStub viewStub = rootView.findViewById(R.id.lay_content);
        // A content id of 0 leaves the stub uninflated, giving a page with only the title bar.
        if (0 != getContentLayoutId()) {
            viewStub.setLayoutResource(getContentLayoutId());
            viewStub.inflate();
        }
        this.activity = getActivity();
    }
}
