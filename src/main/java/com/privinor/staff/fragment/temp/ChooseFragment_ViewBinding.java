/*
 * Butter Knife binding for this package's ChooseFragment: it binds btnList and tvBadge, and routes
 * btnList clicks through a debouncing listener to onViewClicked.
 */
package com.privinor.staff.fragment.temp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChooseFragment_ViewBinding implements Unbinder {
  private ChooseFragment target;

  private View btnListView;

  @UiThread
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnList, "field 'btnList' and method 'onViewClicked'");
    target.btnList = Utils.castView(view, R.id.btnList, "field 'btnList'", LinearLayout.class);
    // The view is kept so unbind can detach its click listener later.
    btnListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnList = null;
    target.tvBadge = null;

    // Removing the listener drops the view's reference to the fragment held through the anonymous
    // class.
    btnListView.setOnClickListener(null);
    btnListView = null;
  }
}
