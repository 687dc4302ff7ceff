/*
 * Binds the tab strip and pager views of a BaseViewPagerFragment2. The constructor finds both
 * required views in the given root and stores them in the fragment's fields. unbind sets those
 * fields back to null, so the fragment no longer holds the views.
 */
package com.privinor.staff.base.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.privinor.staff.R;

public class BaseViewPagerFragment2_ViewBinding implements Unbinder {
    private BaseViewPagerFragment2 target;

    @UiThread
    public BaseViewPagerFragment2_ViewBinding(BaseViewPagerFragment2 target, View source) {
        this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseViewPagerFragment2 target = this.target;
        // A second unbind call fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.mViewPager = null;
    }
}
