/*
 * Looks up the search box, expandable list and index bar in the given view by id and assigns them
 * to the fragment's fields; unbind sets them back to null. A second unbind throws, because the
 * first call clears the target reference.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.expand.AssortView;

public class UserListFragment_ViewBinding implements Unbinder {
  private UserListFragment target;

  @UiThread
  public UserListFragment_ViewBinding(UserListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type, naming the field in
    // its message.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.eListView = Utils.findRequiredViewAsType(source, R.id.elist, "field 'eListView'", ExpandableListView.class);
    target.assortView = Utils.findRequiredViewAsType(source, R.id.assort, "field 'assortView'", AssortView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etInput = null;
    target.eListView = null;
    target.assortView = null;
  }
}
