/*
 * Wires ScoreChooseFragment's two score buttons to its onClick method. The constructor finds
 * btnScore1 and btnScore2, keeps each view and gives it a DebouncingOnClickListener that forwards
 * the click. unbind clears the target, removes both listeners and drops the views, and it throws
 * IllegalStateException if it runs twice.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ScoreChooseFragment_ViewBinding implements Unbinder {
  private ScoreChooseFragment target;

  /**
   * Kept only so that unbind can detach the listener from this button.
   */
  private View scoreOneView;

  private View scoreTwoView;

  @UiThread
  public ScoreChooseFragment_ViewBinding(final ScoreChooseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnScore1, "method 'onClick'");
    scoreOneView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // which guards against a double tap opening two forms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScore2, "method 'onClick'");
    scoreTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    scoreOneView.setOnClickListener(null);
    scoreOneView = null;
    scoreTwoView.setOnClickListener(null);
    scoreTwoView = null;
  }
}
