/*
 * Connects the views of an inflated express detail layout to the fields of an
 * ExpressDetailFragment, and later clears them. The constructor looks up each view by id in the
 * source view and writes it into the fragment. unbind drops those references so the fragment no
 * longer holds any of the views.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class ExpressDetailFragment_ViewBinding implements Unbinder {
  private ExpressDetailFragment target;

  @UiThread
  public ExpressDetailFragment_ViewBinding(ExpressDetailFragment target, View source) {
    this.target = target;

    // Every lookup is required: Butter Knife's findRequiredViewAsType throws if the id is absent
    // from source or the view is not of the given class, and the quoted field name appears in that
    // error message.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvEmployee = Utils.findRequiredViewAsType(source, R.id.tv_employee, "field 'tvEmployee'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'tvSettime'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressDetailFragment target = this.target;
    // A second unbind call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target is detached first, then each bound field is set to null so the fragment keeps no
    // reference to the destroyed view tree.
    target.tvStatus = null;
    target.tvCompany = null;
    target.tvEmployee = null;
    target.tvPhone = null;
    target.tvCode = null;
    target.tvAddress = null;
    target.tvMobile = null;
    target.tvName = null;
    target.tvSettime = null;
    target.tvTip = null;
    target.mErrorLayout = null;
  }
}
