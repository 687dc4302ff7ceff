/*
 * Finds the two repair buttons by id and routes their clicks to the fragment's onViewClicked
 * through debouncing listeners, which drop rapid repeat clicks. unbind removes both listeners and
 * drops the view references; calling it twice throws because the target is already null.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class RepairChooseFragment_ViewBinding implements Unbinder {
  private RepairChooseFragment target;

  private View btnPraise;

  private View btnComplain;

  @UiThread
  public RepairChooseFragment_ViewBinding(final RepairChooseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_praise, "method 'onViewClicked'");
    btnPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complain, "method 'onViewClicked'");
    btnComplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners means the buttons no longer call into the fragment after unbind.
    btnPraise.setOnClickListener(null);
    btnPraise = null;
    btnComplain.setOnClickListener(null);
    btnComplain = null;
  }
}
