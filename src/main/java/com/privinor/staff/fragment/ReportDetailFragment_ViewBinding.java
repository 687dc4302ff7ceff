package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.f_2;

import com.privinor.staff.R;

/**
 * Binds btnAppraise for ReportDetailFragment and clears it again on unbind.
 */
public class ReportDetailFragment_ViewBinding implements Unbinder {
  private ReportDetailFragment target;

  @u0
  public ReportDetailFragment_ViewBinding(ReportDetailFragment target, View source) {
    this.target = target;

    target.btnAppraise = f_2.f(source, R.id.btn_appraise, "field 'btnAppraise'", Button.class);
  }

  @Override
  @i_2
  public void unbind() {
    ReportDetailFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the fragment's hold on the destroyed view.
    target.btnAppraise = null;
  }
}
