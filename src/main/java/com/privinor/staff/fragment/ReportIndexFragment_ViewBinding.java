/*
 * Connects ReportIndexFragment to its layout: the constructor finds the required tab_nav and
 * base_viewPager views as ZPagerSlidingTabStrip and ViewPager and assigns them to mTabNav and
 * mBaseViewPager. unbind clears both fields and the target, and it throws IllegalStateException on
 * a second call.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

public class ReportIndexFragment_ViewBinding implements Unbinder {
  private ReportIndexFragment target;

  @UiThread
  public ReportIndexFragment_ViewBinding(ReportIndexFragment target, View source) {
    this.target = target;

    target.mTabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'mTabNav'", ZPagerSlidingTabStrip.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.base_viewPager, "field 'mBaseViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabNav = null;
    target.mBaseViewPager = null;
  }
}
