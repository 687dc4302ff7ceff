/*
 * Connects ValuationChooseFragment's fields to views in a given root view and undoes that
 * connection later. The constructor looks up each required id in source, assigns the cast view to
 * the matching field and wires the praise button to onViewClicked. unbind nulls those fields,
 * detaches the click listener and marks the binding as used.
 */
package com.privinor.staff.fragment;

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

public class ValuationChooseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ValuationChooseFragment target;

  /**
   * Held so unbind can remove the click listener it installed.
   */
  private View praiseView;

  @UiThread
  public ValuationChooseFragment_ViewBinding(final ValuationChooseFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_praise, "field 'btnPraise' and method 'onViewClicked'");
    target.btnPraise = Utils.castView(view, R.id.btn_praise, "field 'btnPraise'", LinearLayout.class);
    praiseView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another one is still
    // being handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.btnComplain = Utils.findRequiredViewAsType(source, R.id.btn_complain, "field 'btnComplain'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValuationChooseFragment target = this.target;
    // Each binding can be cleared only once; a repeated call fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPraise = null;
    target.btnComplain = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDes = null;

    praiseView.setOnClickListener(null);
    praiseView = null;
  }
}
