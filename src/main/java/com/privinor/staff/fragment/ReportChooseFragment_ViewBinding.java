/*
 * Binds ReportChooseFragment's report button to its onClick through a debouncing listener. It
 * keeps the button view so unbind can later detach the listener, and it fails at construction if
 * the layout has no btnReport.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ReportChooseFragment_ViewBinding implements Unbinder {
  private ReportChooseFragment target;

  private View btnReportView;

  @UiThread
  public ReportChooseFragment_ViewBinding(final ReportChooseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnReport, "method 'onClick'");
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onClick(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportChooseFragment target = this.target;
    // unbind may run once. A second call finds target null and throws; the first call clears the
    // button's listener and drops the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnReportView.setOnClickListener(null);
    btnReportView = null;
  }
}
