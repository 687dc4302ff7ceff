/*
 * Connects the two tappable layouts, lWatch and lEle, to EnergyIndexFragment.onClick, which tells
 * them apart by view id. The binding sets no fragment fields, so unbind only detaches both
 * listeners and drops the references. A second unbind throws.
 */
package com.privinor.staff.fragment.energy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class EnergyIndexFragment_ViewBinding implements Unbinder {
  private EnergyIndexFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment holds no field for this view.
   */
  private View lWatchView;

  private View lEleView;

  @UiThread
  public EnergyIndexFragment_ViewBinding(final EnergyIndexFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lWatch, "method 'onClick'");
    lWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lEle, "method 'onClick'");
    lEleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran; the check stops a second call from touching the
    // views that were nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    lWatchView.setOnClickListener(null);
    lWatchView = null;
    lEleView.setOnClickListener(null);
    lEleView = null;
  }
}
