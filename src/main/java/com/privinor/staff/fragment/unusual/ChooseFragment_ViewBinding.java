/*
 * Butter Knife binding for this package's ChooseFragment. It binds btnList with a debounced click
 * that calls onViewClicked, plus ivIcon, tvText, tvTip and tvBadge, all of which must exist in the
 * inflated layout. unbind nulls each field and detaches the click listener.
 */
package com.privinor.staff.fragment.unusual;

import android.view.View;
import android.widget.ImageView;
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

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View btnListView;

  @UiThread
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnList, "field 'btnList' and method 'onViewClicked'");
    target.btnList = Utils.castView(view, R.id.btnList, "field 'btnList'", LinearLayout.class);
    btnListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup fails with an IllegalStateException naming the field if the id is not
    // found.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnList = null;
    target.ivIcon = null;
    target.tvText = null;
    target.tvTip = null;
    target.tvBadge = null;

    btnListView.setOnClickListener(null);
    btnListView = null;
  }
}
