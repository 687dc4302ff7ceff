/*
 * Wires ViewAlarmHeader's layout to its fields and click handler using Butter Knife helpers. The
 * constructor looks up each required view by id and stores it in the matching public field of the
 * header. For the five row layouts it also installs a debouncing click listener that forwards the
 * clicked view to onViewClicked. The row views are kept here as well, so unbind can later null the
 * header's fields and detach those listeners.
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

public class ViewAlarmHeader_ViewBinding implements Unbinder {
  private ViewAlarmHeader target;

  private View nameView;
  private View locationView;
  private View startView;
  private View endView;
  private View typeView;

  @UiThread
  public ViewAlarmHeader_ViewBinding(ViewAlarmHeader target) {
    // With one argument, the header itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public ViewAlarmHeader_ViewBinding(final ViewAlarmHeader target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and the bound method where there is one, for the
    // error raised when a required view is missing or has the wrong type.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lName, "field 'lName' and method 'onViewClicked'");
    target.lName = Utils.castView(view, R.id.lName, "field 'lName'", LinearLayout.class);
    // Kept so that unbind can remove the listener after the header's own field has been cleared.
    nameView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has
    // finished, so a fast double tap opens one dialog or fragment rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lLocation, "field 'lLocation' and method 'onViewClicked'");
    target.lLocation = Utils.castView(view, R.id.lLocation, "field 'lLocation'", LinearLayout.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lStart, "field 'lStart' and method 'onViewClicked'");
    target.lStart = Utils.castView(view, R.id.lStart, "field 'lStart'", LinearLayout.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lEnd, "field 'lEnd' and method 'onViewClicked'");
    target.lEnd = Utils.castView(view, R.id.lEnd, "field 'lEnd'", LinearLayout.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lType, "field 'lType' and method 'onViewClicked'");
    target.lType = Utils.castView(view, R.id.lType, "field 'lType'", LinearLayout.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAlarmHeader target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the header's references to the views.
    target.tvDeviceName = null;
    target.lName = null;
    target.tvAddress = null;
    target.lLocation = null;
    target.tvTimeStart = null;
    target.lStart = null;
    target.tvTimeEnd = null;
    target.lEnd = null;
    target.tvDeviceType = null;
    target.lType = null;

    // Listeners are removed through the saved views because the header's fields were already
    // nulled above.
    nameView.setOnClickListener(null);
    nameView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
