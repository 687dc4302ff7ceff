/*
 * Connects the door ChooseFragment's two buttons. The constructor stores each button in the
 * fragment's field and routes taps to onViewClicked through a debouncing listener. unbind clears
 * those fields and listeners, and throws if it is called a second time.
 */
package com.privinor.staff.fragment.door;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChooseFragment_ViewBinding implements Unbinder {
  private ChooseFragment target;

  private View btnOpenView;

  private View btnListView;

  @UiThread
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnOpen, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btnOpen, "field 'btnOpen'", LinearLayout.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnList, "field 'btnList' and method 'onViewClicked'");
    target.btnList = Utils.castView(view, R.id.btnList, "field 'btnList'", LinearLayout.class);
    btnListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first marks the bindings as cleared before the fields are touched.
    this.target = null;

    target.btnOpen = null;
    target.btnList = null;

    // A view holds only one click listener. Clearing it here therefore also removes any listener
    // the fragment installed after binding.
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    btnListView.setOnClickListener(null);
    btnListView = null;
  }
}
