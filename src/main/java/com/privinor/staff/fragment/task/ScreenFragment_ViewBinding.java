/*
 * Binds ScreenFragment's views and click handlers to the inflated layout. The constructor finds
 * each view, assigns the five TextViews and five ImageViews into the fragment's public fields, and
 * attaches click listeners that forward the delete icons to onClicked and the rows and submit
 * button to onViewClicked. It keeps its own reference to each of the eleven clickable views so
 * unbind can later remove their listeners and clear every field it set.
 */
package com.privinor.staff.fragment.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ScreenFragment_ViewBinding implements  Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a non-null value marks the bindings as live.
   */
  private ScreenFragment target;

  private View ivDel1View;
  private View ivDel2View;
  private View ivDel3View;
  private View ivDel4View;
  private View ivDel5View;
  private View startView;
  private View endView;
  private View peopleView;
  private View statusView;
  private View jobView;
  private View submitView;

  /**
   * findRequiredView throws IllegalStateException when the id is absent from source, and the
   * description string names the field or method in that message. castView throws when the view is
   * not of the expected type.
   */
  @UiThread
  public ScreenFragment_ViewBinding(final ScreenFragment target, View source) {
    this.target = target;

    target.tvTimeFrom = Utils.findRequiredViewAsType(source, R.id.tvTimeFrom, "field 'tvTimeFrom'", TextView.class);
    target.tvTimeTo = Utils.findRequiredViewAsType(source, R.id.tvTimeTo, "field 'tvTimeTo'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tvPeople, "field 'tvPeople'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvJob'", TextView.class);
    View view;
    // The delete icons are both fields and click targets, so each view is found once, cast into
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivDel1, "field 'ivDel1' and method 'onClicked'");
    target.ivDel1 = Utils.castView(view, R.id.ivDel1, "field 'ivDel1'", ImageView.class);
    ivDel1View = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel2, "field 'ivDel2' and method 'onClicked'");
    target.ivDel2 = Utils.castView(view, R.id.ivDel2, "field 'ivDel2'", ImageView.class);
    ivDel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel3, "field 'ivDel3' and method 'onClicked'");
    target.ivDel3 = Utils.castView(view, R.id.ivDel3, "field 'ivDel3'", ImageView.class);
    ivDel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel4, "field 'ivDel4' and method 'onClicked'");
    target.ivDel4 = Utils.castView(view, R.id.ivDel4, "field 'ivDel4'", ImageView.class);
    ivDel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel5, "field 'ivDel5' and method 'onClicked'");
    target.ivDel5 = Utils.castView(view, R.id.ivDel5, "field 'ivDel5'", ImageView.class);
    ivDel5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The five rows and the submit button have no field in the fragment; they are kept here only
    // so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.lStart, "method 'onViewClicked'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lEnd, "method 'onViewClicked'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lPeople, "method 'onViewClicked'");
    peopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lStatus, "method 'onViewClicked'");
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lJob, "method 'onViewClicked'");
    jobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    submitView = view;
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
    ScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment object lives on.
    target.tvTimeFrom = null;
    target.tvTimeTo = null;
    target.tvPeople = null;
    target.tvStatus = null;
    target.tvJob = null;
    target.ivDel1 = null;
    target.ivDel2 = null;
    target.ivDel3 = null;
    target.ivDel4 = null;
    target.ivDel5 = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the fragment.
    ivDel1View.setOnClickListener(null);
    ivDel1View = null;
    ivDel2View.setOnClickListener(null);
    ivDel2View = null;
    ivDel3View.setOnClickListener(null);
    ivDel3View = null;
    ivDel4View.setOnClickListener(null);
    ivDel4View = null;
    ivDel5View.setOnClickListener(null);
    ivDel5View = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    peopleView.setOnClickListener(null);
    peopleView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    jobView.setOnClickListener(null);
    jobView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
