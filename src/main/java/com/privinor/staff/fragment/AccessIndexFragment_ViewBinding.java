/*
 * Binds the tab strip and pager into the fragment's fields and routes taps on li_input to the
 * fragment's onClick through ButterKnife's debouncing listener, which ignores rapid repeat taps.
 * unbind nulls both fields and removes the listener, and a second call throws
 * IllegalStateException.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

public class AccessIndexFragment_ViewBinding implements Unbinder {
  private AccessIndexFragment target;

  /**
   * The tapped view is kept so unbind can detach its listener, which stops later taps from
   * reaching the fragment after unbinding.
   */
  private View viewLiInput;

  @UiThread
  public AccessIndexFragment_ViewBinding(final AccessIndexFragment target, View source) {
    this.target = target;

    target.mTabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'mTabNav'", ZPagerSlidingTabStrip.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.base_viewPager, "field 'mBaseViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.li_input, "method 'onClick'");
    viewLiInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabNav = null;
    target.mBaseViewPager = null;

    viewLiInput.setOnClickListener(null);
    viewLiInput = null;
  }
}
