/*
 * Connects ReportPostFragment to its layout: the constructor finds the required et_content and
 * tv_tip views as EditText and TextView and stores them in etContent and tvTip. unbind nulls both
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ReportPostFragment_ViewBinding implements Unbinder {
  private ReportPostFragment target;

  @UiThread
  public ReportPostFragment_ViewBinding(ReportPostFragment target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvTip = null;
  }
}
