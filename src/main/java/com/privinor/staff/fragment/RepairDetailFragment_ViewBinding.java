/*
 * Binds the five views of RepairDetailFragment by id from a source view into its public fields,
 * and sets those fields back to null on unbind.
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

public class RepairDetailFragment_ViewBinding implements Unbinder {
  private RepairDetailFragment target;

  @UiThread
  public RepairDetailFragment_ViewBinding(RepairDetailFragment target, View source) {
    this.target = target;

    // Each lookup goes through findRequiredViewAsType, which throws if the id is absent or the
    // view has another type, so the source must contain all five ids.
    target.lBtn = Utils.findRequiredViewAsType(source, R.id.l_btn, "field 'lBtn'", LinearLayout.class);
    target.btnArr = Utils.findRequiredViewAsType(source, R.id.btn_arr, "field 'btnArr'", Button.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.btnMid = Utils.findRequiredViewAsType(source, R.id.btn_mid, "field 'btnMid'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDetailFragment target = this.target;
    // A second unbind throws because target is cleared on the first call; the fields are nulled so
    // the fragment holds no views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lBtn = null;
    target.btnArr = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnMid = null;
  }
}
