/*
 * Binds DetailFragment's eleven annotated view fields to views found by id in the inflated layout,
 * and sets them back to null in unbind. No click listeners are attached here, so unbind only
 * clears fields. A second call to unbind throws IllegalStateException.
 */
package com.privinor.staff.fragment.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // The field tvHead is looked up by the id tvReasonTitle; the quoted text in any lookup error
    // names the field, not the id.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvReasonTitle, "field 'tvHead'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    // Every lookup is required: a missing id or a view of another type makes the constructor
    // throw, so the layout must contain all eleven views.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means any later unbind call fails the null check above.
    this.target = null;

    // After these assignments the fragment's view fields read null, so code that touches them
    // later, such as a late network callback, gets null.
    target.tvDeviceName = null;
    target.tvTime = null;
    target.mRecyclerView = null;
    target.tvStatus = null;
    target.tvHead = null;
    target.tvContent = null;
    target.tvPhoto = null;
    target.recyclerView = null;
    target.tvName = null;
    target.tvCheck = null;
    target.mErrorLayout = null;
  }
}
