/*
 * Assigns the pinned-section list and the refresh layout from a WorkerListFragment3 layout to its
 * fields with ButterKnife, and sets them back to null on unbind.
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

public class WorkerListFragment3_ViewBinding implements Unbinder {
  private WorkerListFragment3 fragment;

  @UiThread
  public WorkerListFragment3_ViewBinding(WorkerListFragment3 target, View source) {
    this.fragment = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PinnedSectionListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superRefreshLayout, "field 'mRefreshLayout'", SuperRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerListFragment3 target = this.fragment;
    // A second unbind finds fragment already null, because the first call clears it before the
    // views, so it throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
