/*
 * Binds ViewAnalyseDetailFooter's RecyclerView field by id and clears it again on unbind.
 */
package com.privinor.staff.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ViewAnalyseDetailFooter_ViewBinding implements Unbinder {
  private ViewAnalyseDetailFooter target;

  @UiThread
  public ViewAnalyseDetailFooter_ViewBinding(ViewAnalyseDetailFooter target) {
    this(target, target);
  }

  @UiThread
  public ViewAnalyseDetailFooter_ViewBinding(ViewAnalyseDetailFooter target, View source) {
    this.target = target;

    // Fails with an error naming mRecyclerView if the layout lacks that id or the view is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAnalyseDetailFooter target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
