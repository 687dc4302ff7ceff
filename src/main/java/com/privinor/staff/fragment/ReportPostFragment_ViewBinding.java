package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.f_2;

import com.privinor.staff.R;

/**
 * Binds etContent and tvTip for ReportPostFragment and clears them on unbind.
 */
public class ReportPostFragment_ViewBinding implements Unbinder {
  private ReportPostFragment target;

  @u0
  public ReportPostFragment_ViewBinding(ReportPostFragment target, View source) {
    this.target = target;

    target.etContent = f_2.f(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTip = f_2.f(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    ReportPostFragment target = this.target;
    // unbind is valid once; after that target is null and the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment does not keep the old views.
    target.etContent = null;
    target.tvTip = null;
  }
}
