/*
 * Binds the fragment's five annotated view fields to views found in the inflated layout, and
 * clears them again on unbind. A missing view or a wrong type fails at bind time, and a second
 * unbind throws.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.SuperRefreshLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

public class ExpressSearchFragment_ViewBinding implements Unbinder {
  private ExpressSearchFragment target;

  @UiThread
  public ExpressSearchFragment_ViewBinding(ExpressSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so layout
    // changes surface when the view is created.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PinnedSectionListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superRefreshLayout, "field 'mRefreshLayout'", SuperRefreshLayout.class);
    target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", RelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressSearchFragment target = this.target;
    // A null target means unbind already ran, so calling it twice fails.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before its fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    target.ibBack = null;
    target.mListView = null;
    target.mRefreshLayout = null;
    target.headerRight = null;
    target.etInput = null;
  }
}
