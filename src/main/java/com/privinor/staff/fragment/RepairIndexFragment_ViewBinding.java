/*
 * Binds the tab strip and view pager of RepairIndexFragment by id, and sets both fields back to
 * null on unbind.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

public class RepairIndexFragment_ViewBinding implements Unbinder {
  private RepairIndexFragment target;

  @UiThread
  public RepairIndexFragment_ViewBinding(RepairIndexFragment target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong type throws, so the source must contain
    // tab_nav and base_viewPager.
    target.mTabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'mTabNav'", ZPagerSlidingTabStrip.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.base_viewPager, "field 'mBaseViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairIndexFragment target = this.target;
    // Unbinding twice throws IllegalStateException, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabNav = null;
    target.mBaseViewPager = null;
  }
}
