package com.privinor.staff.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.f_2;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

/**
 * Binds the tab strip and the pager for ReportIndexFragment and clears both on unbind.
 */
public class ReportIndexFragment_ViewBinding implements Unbinder {
  private ReportIndexFragment target;

  @u0
  public ReportIndexFragment_ViewBinding(ReportIndexFragment target, View source) {
    this.target = target;

    target.mTabNav = f_2.f(source, R.id.tab_nav, "field 'mTabNav'", ZPagerSlidingTabStrip.class);
    target.mBaseViewPager = f_2.f(source, R.id.base_viewPager, "field 'mBaseViewPager'", ViewPager.class);
  }

  @Override
  @i_2
  public void unbind() {
    ReportIndexFragment target = this.target;
    // This throws if the bindings were already released, so unbind must be called once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old views.
    target.mTabNav = null;
    target.mBaseViewPager = null;
  }
}
