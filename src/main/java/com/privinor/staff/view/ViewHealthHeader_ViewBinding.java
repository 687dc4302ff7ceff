/*
 * Connects ViewHealthHeader's annotated fields, including the date row and the Bg frame, to views
 * in a source view, and nulls them on unbind. The single-argument constructor searches the header
 * itself. Every field assigned in the constructor is cleared in unbind.
 */
package com.privinor.staff.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ViewHealthHeader_ViewBinding implements Unbinder {
  private ViewHealthHeader target;

  @UiThread
  public ViewHealthHeader_ViewBinding(ViewHealthHeader target) {
    // The header serves as its own source, because its layout was inflated into it.
    this(target, target);
  }

  @UiThread
  public ViewHealthHeader_ViewBinding(ViewHealthHeader target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at once. The quoted name identifies which field
    // failed.
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tvZoneName, "field 'tvZoneName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvDbScore = Utils.findRequiredViewAsType(source, R.id.tvDbScore, "field 'tvDbScore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.lDate = Utils.findRequiredViewAsType(source, R.id.lDate, "field 'lDate'", LinearLayout.class);
    target.Bg = Utils.findRequiredViewAsType(source, R.id.Bg, "field 'Bg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHealthHeader target = this.target;
    // A repeated unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so this object stops pointing at the header.
    this.target = null;

    target.tvZoneName = null;
    target.tvTime = null;
    target.tvScore = null;
    target.tvDbScore = null;
    target.mRecyclerView = null;
    target.lDate = null;
    target.Bg = null;
  }
}
