/*
 * Connects ViewInspectItem's text and arrow fields to views in a source view, and clears them on
 * unbind. The single-argument constructor searches the row itself. Both row layouts must contain
 * all three ids.
 */
package com.privinor.staff.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ViewInspectItem_ViewBinding implements Unbinder {
  private ViewInspectItem target;

  @UiThread
  public ViewInspectItem_ViewBinding(ViewInspectItem target) {
    this(target, target);
  }

  @UiThread
  public ViewInspectItem_ViewBinding(ViewInspectItem target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws with this field's name.
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tvItem, "field 'tvItem'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewInspectItem target = this.target;
    // Calling unbind twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
    target.tvName = null;
    target.ivRight = null;
  }
}
