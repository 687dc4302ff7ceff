package com.privinor.staff.fragment.door;

import android.view.View;
import android.widget.LinearLayout;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.c_2;
import c.c.f_2;

import com.privinor.staff.R;

/**
 * Binds the door ChooseFragment's two buttons to onViewClicked.
 */
public class ChooseFragment_ViewBinding implements Unbinder {
  private ChooseFragment target;

  private View btnOpenView;

  private View btnListView;

  /**
   * Each button is cast to LinearLayout and also kept locally so its listener can be cleared
   * later.
   */
  @u0
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    View view;
    view = f_2.e(source, R.id.btnOpen, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = f_2.c(view, R.id.btnOpen, "field 'btnOpen'", LinearLayout.class);
    btnOpenView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = f_2.e(source, R.id.btnList, "field 'btnList' and method 'onViewClicked'");
    target.btnList = f_2.c(view, R.id.btnList, "field 'btnList'", LinearLayout.class);
    btnListView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only one call is allowed. A repeated call throws because target is already null.
   */
  @Override
  @i_2
  public void unbind() {
    ChooseFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnOpen = null;
    target.btnList = null;

    // This clears whatever listener the view currently holds, including one set later by the
    // fragment.
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    btnListView.setOnClickListener(null);
    btnListView = null;
  }
}
