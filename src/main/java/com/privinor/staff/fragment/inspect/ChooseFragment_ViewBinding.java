/*
 * Binds ChooseFragment's two badge views and sends clicks on its three buttons to onViewClicked,
 * which chooses the list mode from the clicked view's id. Each button view is kept in a field so
 * unbind can remove its listener. unbind also sets the badge fields to null and throws if called a
 * second time.
 */
package com.privinor.staff.fragment.inspect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChooseFragment_ViewBinding implements Unbinder {
  private ChooseFragment target;

  /**
   * Kept only so unbind can remove the listener set on this button.
   */
  private View btnExamineView;

  private View btnRectifyView;

  private View btnCheckView;

  @UiThread
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    // Reused for each button lookup; the fields below keep each button separately.
    View view;
    target.tvBadge1 = Utils.findRequiredViewAsType(source, R.id.tvBadge1, "field 'tvBadge1'", TextView.class);
    target.tvBadge2 = Utils.findRequiredViewAsType(source, R.id.tvBadge2, "field 'tvBadge2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnExamine, "method 'onViewClicked'");
    btnExamineView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap does not
    // open two list screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button; onViewClicked uses its id to pick the value for "which".
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRectify, "method 'onViewClicked'");
    btnRectifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheck, "method 'onViewClicked'");
    btnCheckView = view;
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
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBadge1 = null;
    target.tvBadge2 = null;

    // Removing the listener breaks the link from the button to the anonymous listener, which still
    // refers to the fragment.
    btnExamineView.setOnClickListener(null);
    btnExamineView = null;
    btnRectifyView.setOnClickListener(null);
    btnRectifyView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
