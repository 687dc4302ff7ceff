/*
 * Wires the three order-kind buttons of KyChooseFragment to its onViewClicked through debouncing
 * click listeners and keeps the views so unbind can detach them. No fields of the fragment are
 * assigned, so unbind only drops the target and the listeners.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class KyChooseFragment_ViewBinding implements Unbinder {
  private KyChooseFragment target;

  /**
   * Kept for unbind, which removes each view's listener.
   */
  private View btnJuJiaView;
  private View btnSheQuView;
  private View btnJiaZhengView;

  @UiThread
  public KyChooseFragment_ViewBinding(final KyChooseFragment target, View source) {
    this.target = target;

    View view;
    // Each button is required; a missing id fails binding with an exception that mentions
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnJuJia, "method 'onViewClicked'");
    btnJuJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSheQu, "method 'onViewClicked'");
    btnSheQuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnJiaZheng, "method 'onViewClicked'");
    btnJiaZhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one set target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnJuJiaView.setOnClickListener(null);
    btnJuJiaView = null;
    btnSheQuView.setOnClickListener(null);
    btnSheQuView = null;
    btnJiaZhengView.setOnClickListener(null);
    btnJiaZhengView = null;
  }
}
