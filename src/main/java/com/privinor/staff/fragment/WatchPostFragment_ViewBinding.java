/*
 * Binds the WatchPostFragment layout's watch container and add button to the fragment's fields
 * with ButterKnife, and routes add-button clicks to the fragment's onClick; unbind undoes each
 * assignment once and throws if it is called a second time.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class WatchPostFragment_ViewBinding implements Unbinder {
  private WatchPostFragment fragment;

  private View btnAddView;

  @UiThread
  public WatchPostFragment_ViewBinding(final WatchPostFragment target, View source) {
    this.fragment = target;

    target.lWatch = Utils.findRequiredViewAsType(source, R.id.l_watch, "field 'lWatch'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", LinearLayout.class);
    // The raw view is kept so that unbind can still detach its click listener after the fragment
    // fields are cleared.
    this.btnAddView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchPostFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.lWatch = null;
    target.btnAdd = null;

    // Removing the listener releases the reference to the fragment that the anonymous listener
    // holds through target.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
