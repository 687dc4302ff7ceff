/*
 * Wires FinanceChooseFragment's views: btn1 is stored in the fragment's field, both buttons send
 * clicks to its onClick, and unbind undoes all of this.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class FinanceChooseFragment_ViewBinding implements Unbinder {
  private FinanceChooseFragment target;

  /**
   * Kept so that unbind can detach the listeners; btn2 has no fragment field, so this is its only
   * reference.
   */
  private View btn1View;
  private View btn2View;

  @UiThread
  public FinanceChooseFragment_ViewBinding(final FinanceChooseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", LinearLayout.class);
    btn1View = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, so a fast double tap opens one zone list rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
    btn2View = view;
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
    FinanceChooseFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
