/*
 * Binds the tab strip and ViewPager of KyIndexFragment to views found in the layout, and nulls
 * both on unbind. The target reference is cleared on the first unbind.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

public class KyIndexFragment_ViewBinding implements Unbinder {
  private KyIndexFragment target;

  @UiThread
  public KyIndexFragment_ViewBinding(KyIndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not the expected type.
    target.mTabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'mTabNav'", ZPagerSlidingTabStrip.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.base_viewPager, "field 'mBaseViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyIndexFragment target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabNav = null;
    target.mBaseViewPager = null;
  }
}
