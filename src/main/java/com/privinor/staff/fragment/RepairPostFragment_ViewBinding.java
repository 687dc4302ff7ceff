/*
 * Butter Knife binding for RepairPostFragment. The constructor finds each bound view in source,
 * stores it in the fragment's fields, and routes clicks on the house, repairer and source rows to
 * onViewClicked. unbind reverses this by nulling the fields and detaching the listeners, and may
 * run only once per binding.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZGridView;

public class RepairPostFragment_ViewBinding implements Unbinder {
  private RepairPostFragment target;

  /**
   * Clickable views kept so unbind can remove their listeners; lFrom has no field in the fragment,
   * so this reference is the only one held.
   */
  private View lHouseCodeView;

  private View lPersonView;

  private View lFromView;

  @UiThread
  public RepairPostFragment_ViewBinding(final RepairPostFragment target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvIndoor = Utils.findRequiredViewAsType(source, R.id.gv_indoor, "field 'gvIndoor'", ZGridView.class);
    // findRequiredView throws if the layout lacks the id; the text names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.lHouseCode, "field 'lHouseCode' and method 'onViewClicked'");
    target.lHouseCode = Utils.castView(view, R.id.lHouseCode, "field 'lHouseCode'", LinearLayout.class);
    lHouseCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens one picker,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    target.lZone = Utils.findRequiredViewAsType(source, R.id.lZone, "field 'lZone'", LinearLayout.class);
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tvZoneName, "field 'tvZoneName'", TextView.class);
    target.tvHouseCode = Utils.findRequiredViewAsType(source, R.id.tvHouseCode, "field 'tvHouseCode'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lPerson, "field 'lPerson' and method 'onViewClicked'");
    target.lPerson = Utils.castView(view, R.id.lPerson, "field 'lPerson'", LinearLayout.class);
    lPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lFrom, "method 'onViewClicked'");
    lFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairPostFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code that runs late, such as the zone lookup callback, finds these
    // views null.
    target.etContent = null;
    target.gvIndoor = null;
    target.lHouseCode = null;
    target.lZone = null;
    target.tvZoneName = null;
    target.tvHouseCode = null;
    target.etMobile = null;
    target.tvTip = null;
    target.lPerson = null;
    target.tvPerson = null;
    target.tvFrom = null;

    lHouseCodeView.setOnClickListener(null);
    lHouseCodeView = null;
    lPersonView.setOnClickListener(null);
    lPersonView = null;
    lFromView.setOnClickListener(null);
    lFromView = null;
  }
}
