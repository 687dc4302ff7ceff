/*
 * Binds the views of an EnergyReadFragment layout to the fragment's fields, and later releases
 * them. The constructor looks up each id under the given root view with
 * Utils.findRequiredViewAsType and stores the result on the target. That lookup throws if a view
 * is missing or has another type. unbind sets the same fields back to null. The constructor has to
 * run before unbind, and unbind may run only once per binding.
 */
package com.privinor.staff.fragment.energy;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class EnergyReadFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; a null value here means the bindings are already
   * cleared.
   */
  private EnergyReadFragment target;

  @UiThread
  public EnergyReadFragment_ViewBinding(EnergyReadFragment target, View source) {
    this.target = target;

    // The "field '...'" text goes into the error message, so a missing id or a wrong view type
    // names the field that failed.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCur = Utils.findRequiredViewAsType(source, R.id.tv_cur, "field 'tvCur'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.etLast = Utils.findRequiredViewAsType(source, R.id.etLast, "field 'etLast'", EditText.class);
    target.tvCurValue = Utils.findRequiredViewAsType(source, R.id.tv_cur_value, "field 'tvCurValue'", TextView.class);
    target.tvCurTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_cur_time_value, "field 'tvCurTimeValue'", TextView.class);
    target.tvPreValue = Utils.findRequiredViewAsType(source, R.id.tv_pre_value, "field 'tvPreValue'", TextView.class);
    target.tvPreTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_pre_time_value, "field 'tvPreTimeValue'", TextView.class);
    target.tvAssignee = Utils.findRequiredViewAsType(source, R.id.tv_assignee, "field 'tvAssignee'", TextView.class);
    target.lineAssignee = Utils.findRequiredViewAsType(source, R.id.line_assignee, "field 'lineAssignee'", RelativeLayout.class);
    target.lLastDate = Utils.findRequiredViewAsType(source, R.id.lLastDate, "field 'lLastDate'", LinearLayout.class);
    target.lNowDate = Utils.findRequiredViewAsType(source, R.id.lNowDate, "field 'lNowDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyReadFragment target = this.target;
    // A second unbind call ends here with an exception rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call hits the check above.
    this.target = null;

    // Setting each field to null removes the fragment's references to views of the layout it no
    // longer uses.
    target.tvAddress = null;
    target.tvCur = null;
    target.editText = null;
    target.etLast = null;
    target.tvCurValue = null;
    target.tvCurTimeValue = null;
    target.tvPreValue = null;
    target.tvPreTimeValue = null;
    target.tvAssignee = null;
    target.lineAssignee = null;
    target.lLastDate = null;
    target.lNowDate = null;
  }
}
