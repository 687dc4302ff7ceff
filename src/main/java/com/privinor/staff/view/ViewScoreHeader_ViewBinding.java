/*
 * Binds ViewScoreHeader's seven views and attaches click listeners to its four score rows, which
 * call onViewClicked(). The rows are kept as fields so unbind() can remove their listeners after
 * the header's fields are nulled. A second unbind() throws.
 */
package com.privinor.staff.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ViewScoreHeader_ViewBinding implements Unbinder {
  private ViewScoreHeader target;

  /**
   * The four score rows are click targets only; they are held here so their listeners can be
   * cleared on unbind().
   */
  private View scoreView1;
  private View scoreView2;
  private View scoreView3;
  private View scoreView4;

  @UiThread
  public ViewScoreHeader_ViewBinding(ViewScoreHeader target) {
    // Uses the header as its own source, so it must be called after the layout is inflated into
    // it.
    this(target, target);
  }

  @UiThread
  public ViewScoreHeader_ViewBinding(final ViewScoreHeader target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the layout lacks the id or the view has another
    // class.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'tvScore1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'tvScore2'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score3, "field 'tvScore3'", TextView.class);
    target.tvScore4 = Utils.findRequiredViewAsType(source, R.id.tv_score4, "field 'tvScore4'", TextView.class);
    target.lScoreMy = Utils.findRequiredViewAsType(source, R.id.lScoreMy, "field 'lScoreMy'", LinearLayout.class);
    // These rows are found without a type check, since only their click behaviour is needed.
    View scoreView1 = Utils.findRequiredView(source, R.id.l_score1, "method 'onViewClicked'");
    this.scoreView1 = scoreView1;
    // Debounced listeners ignore rapid repeat taps, so one quick double tap pushes a single log
    // page.
    scoreView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View scoreView2 = Utils.findRequiredView(source, R.id.l_score2, "method 'onViewClicked'");
    this.scoreView2 = scoreView2;
    scoreView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View scoreView3 = Utils.findRequiredView(source, R.id.l_score3, "method 'onViewClicked'");
    this.scoreView3 = scoreView3;
    scoreView3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View scoreView4 = Utils.findRequiredView(source, R.id.l_score4, "method 'onViewClicked'");
    this.scoreView4 = scoreView4;
    scoreView4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewScoreHeader target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first turns any repeat unbind() into the exception above.
    this.target = null;

    target.tvScore = null;
    target.tvSelectTime = null;
    target.tvScore1 = null;
    target.tvScore2 = null;
    target.tvScore3 = null;
    target.tvScore4 = null;
    target.lScoreMy = null;

    // Removing the listeners drops the anonymous listeners that capture the header.
    scoreView1.setOnClickListener(null);
    scoreView1 = null;
    scoreView2.setOnClickListener(null);
    scoreView2 = null;
    scoreView3.setOnClickListener(null);
    scoreView3 = null;
    scoreView4.setOnClickListener(null);
    scoreView4 = null;
  }
}
