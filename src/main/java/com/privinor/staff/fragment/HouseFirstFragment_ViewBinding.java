/*
 * Butter Knife binder for HouseFirstFragment. The constructor stores the fragment and assigns
 * eListView from the inflated view. unbind releases both references, so the fragment no longer
 * holds the view.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

/**
 * Binds the building list of HouseFirstFragment by id; the lookup throws if the view is missing
 * from the layout.
 */
public class HouseFirstFragment_ViewBinding implements Unbinder {
  private HouseFirstFragment target;

  @UiThread
  public HouseFirstFragment_ViewBinding(HouseFirstFragment target, View source) {
    this.target = target;

    target.eListView = Utils.findRequiredViewAsType(source, R.id.elist, "field 'eListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseFirstFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.eListView = null;
  }
}
