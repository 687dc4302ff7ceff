/*
 * Connects DataCenterFragment to its layout: the constructor finds R.id.tv_tip in the given root
 * view and assigns it to tvTip, failing if no such view exists, and unbind clears that field and
 * the stored target.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class DataCenterFragment_ViewBinding implements Unbinder {
  private DataCenterFragment target;

  @UiThread
  public DataCenterFragment_ViewBinding(DataCenterFragment target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
  }
}
