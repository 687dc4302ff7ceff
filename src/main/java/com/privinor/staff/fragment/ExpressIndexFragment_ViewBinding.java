/*
 * Binds the express index fragment's back button, tab strip and view pager, and routes clicks on
 * the search row and the header right button to its onClick. Both click views are kept in fields
 * so unbind can detach their listeners.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

public class ExpressIndexFragment_ViewBinding implements Unbinder {
  private ExpressIndexFragment target;

  /**
   * Kept only so unbind can remove the click listener again.
   */
  private View liSearchView;

  private View headerRightView;

  @UiThread
  public ExpressIndexFragment_ViewBinding(final ExpressIndexFragment target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.mTabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'mTabNav'", ZPagerSlidingTabStrip.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.base_viewPager, "field 'mBaseViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.li_search, "method 'onClick'");
    liSearchView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the previous
    // one has been posted, so a quick double tap opens one search fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right, "method 'onClick'");
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressIndexFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.mTabNav = null;
    target.mBaseViewPager = null;

    // Listeners are cleared so these views stop referencing the fragment through the anonymous
    // classes.
    liSearchView.setOnClickListener(null);
    liSearchView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
  }
}
