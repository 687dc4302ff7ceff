/*
 * Connects ValuationDetailFragment's bottom bar container and its three buttons to views in a
 * given root view. The constructor assigns each required view to its field. unbind nulls those
 * fields once, and a second call fails. No click listeners are set here, because the fragment
 * attaches them itself while parsing responses.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ValuationDetailFragment_ViewBinding implements Unbinder {
  private ValuationDetailFragment target;

  @UiThread
  public ValuationDetailFragment_ViewBinding(ValuationDetailFragment target, View source) {
    this.target = target;

    target.lBtn = Utils.findRequiredViewAsType(source, R.id.l_btn, "field 'lBtn'", LinearLayout.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnMid = Utils.findRequiredViewAsType(source, R.id.btn_mid, "field 'btnMid'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValuationDetailFragment target = this.target;
    // A repeated unbind fails here, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lBtn = null;
    target.btnLeft = null;
    target.btnMid = null;
    target.btnRight = null;
  }
}
