/*
 * Binds the fragment's list and refresh layout fields to views found by id under the given root,
 * and clears them again on unbind. Both lookups are required, so a layout missing either id fails
 * when the binding is built.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.SuperRefreshLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

public class RepairArrangeFragment_ViewBinding implements Unbinder {
  private RepairArrangeFragment target;

  @UiThread
  public RepairArrangeFragment_ViewBinding(RepairArrangeFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PinnedSectionListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superRefreshLayout, "field 'mRefreshLayout'", SuperRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairArrangeFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
