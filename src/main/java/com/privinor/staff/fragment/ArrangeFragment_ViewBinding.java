/*
 * Binds ArrangeFragment's list view and refresh layout, looked up by id in the inflated view, and
 * clears both on unbind. unbind may run once; a second call throws IllegalStateException.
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

public class ArrangeFragment_ViewBinding implements Unbinder {
  private ArrangeFragment target;

  @UiThread
  public ArrangeFragment_ViewBinding(ArrangeFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view has the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PinnedSectionListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superRefreshLayout, "field 'mRefreshLayout'", SuperRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
