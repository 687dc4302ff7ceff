/*
 * Binds ViewPatrolHeader's views and routes clicks on its five rows to onViewClicked(). Three rows
 * are both fields and click targets, while the device and status rows exist only as click targets.
 * Each clickable view is also kept here so unbind() can remove its listener after nulling the
 * header's fields. A binding can be cleared only once.
 */
package com.privinor.staff.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ViewPatrolHeader_ViewBinding implements Unbinder {
  private ViewPatrolHeader target;

  /**
   * The clicked views are held separately from the target's fields so their listeners can be
   * removed in unbind(), including the two rows that have no field.
   */
  private View lNameView;
  private View lStartView;
  private View lEndView;
  private View lDeviceView;
  private View lStatusView;

  @UiThread
  public ViewPatrolHeader_ViewBinding(ViewPatrolHeader target) {
    this(target, target);
  }

  @UiThread
  public ViewPatrolHeader_ViewBinding(final ViewPatrolHeader target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // One lookup serves both the field and the click listener. castView checks the type, and the
    // description names both uses so a failure message says what needed the view.
    View lNameView = Utils.findRequiredView(source, R.id.lName, "field 'lName' and method 'onViewClicked'");
    target.lName = Utils.castView(lNameView, R.id.lName, "field 'lName'", LinearLayout.class);
    this.lNameView = lNameView;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open two dialogs
    // or push two fragments.
    lNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    View lStartView = Utils.findRequiredView(source, R.id.lStart, "field 'lStart' and method 'onViewClicked'");
    target.lStart = Utils.castView(lStartView, R.id.lStart, "field 'lStart'", LinearLayout.class);
    this.lStartView = lStartView;
    lStartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tvDevice, "field 'tvDevice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    View lEndView = Utils.findRequiredView(source, R.id.lEnd, "field 'lEnd' and method 'onViewClicked'");
    target.lEnd = Utils.castView(lEndView, R.id.lEnd, "field 'lEnd'", LinearLayout.class);
    this.lEndView = lEndView;
    lEndView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The device and status rows are needed only for clicks, so they are found without a type
    // check and never stored in the header.
    View lDeviceView = Utils.findRequiredView(source, R.id.lDevice, "method 'onViewClicked'");
    this.lDeviceView = lDeviceView;
    lDeviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View lStatusView = Utils.findRequiredView(source, R.id.lStatus, "method 'onViewClicked'");
    this.lStatusView = lStatusView;
    lStatusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPatrolHeader target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Setting target to null first makes any later unbind() throw instead of running twice.
    this.target = null;

    target.tvName = null;
    target.lName = null;
    target.tvTimeStart = null;
    target.lStart = null;
    target.tvTimeEnd = null;
    target.tvDevice = null;
    target.tvStatus = null;
    target.lEnd = null;

    // Clearing the listeners breaks the link from the rows to the anonymous listeners that capture
    // the header.
    lNameView.setOnClickListener(null);
    lNameView = null;
    lStartView.setOnClickListener(null);
    lStartView = null;
    lEndView.setOnClickListener(null);
    lEndView = null;
    lDeviceView.setOnClickListener(null);
    lDeviceView = null;
    lStatusView.setOnClickListener(null);
    lStatusView = null;
  }
}
