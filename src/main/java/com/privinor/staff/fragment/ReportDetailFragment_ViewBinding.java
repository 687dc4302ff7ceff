/*
 * Connects ReportDetailFragment to its layout: the constructor looks up the required btn_appraise
 * view as a Button and stores it in btnAppraise, and unbind clears that field and the target
 * reference.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ReportDetailFragment_ViewBinding implements Unbinder {
  private ReportDetailFragment target;

  @UiThread
  public ReportDetailFragment_ViewBinding(ReportDetailFragment target, View source) {
    this.target = target;

    target.btnAppraise = Utils.findRequiredViewAsType(source, R.id.btn_appraise, "field 'btnAppraise'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailFragment target = this.target;
    // A second unbind call throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAppraise = null;
  }
}
