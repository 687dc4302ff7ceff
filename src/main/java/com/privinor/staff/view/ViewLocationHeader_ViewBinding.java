/*
 * Binds ViewLocationHeader's annotated fields and routes clicks on lStart, lEnd and lStatus to its
 * onViewClicked method. The three clickable views are kept so that unbind can remove their
 * listeners as well as null the fields.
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

public class ViewLocationHeader_ViewBinding implements Unbinder {
  private ViewLocationHeader target;

  /**
   * Held only so unbind can detach the click listeners. lStatus has no field in the target, so
   * statusView is its only reference here.
   */
  private View startView;
  private View endView;
  private View statusView;

  @UiThread
  public ViewLocationHeader_ViewBinding(ViewLocationHeader target) {
    this(target, target);
  }

  @UiThread
  public ViewLocationHeader_ViewBinding(final ViewLocationHeader target, View source) {
    this.target = target;

    target.lHeader = Utils.findRequiredViewAsType(source, R.id.lHeader, "field 'lHeader'", LinearLayout.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    View view;
    // lStart is both a field and a click source, so the view is looked up once, cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.lStart, "field 'lStart' and method 'onViewClicked'");
    target.lStart = Utils.castView(view, R.id.lStart, "field 'lStart'", LinearLayout.class);
    startView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lEnd, "field 'lEnd' and method 'onViewClicked'");
    target.lEnd = Utils.castView(view, R.id.lEnd, "field 'lEnd'", LinearLayout.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // Only a method is bound for lStatus, so the descriptor names no field.
    view = Utils.findRequiredView(source, R.id.lStatus, "method 'onViewClicked'");
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewLocationHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lHeader = null;
    target.tvTimeStart = null;
    target.lStart = null;
    target.tvTimeEnd = null;
    target.tvStatus = null;
    target.lEnd = null;

    // Each anonymous listener captures target, so removing the listeners stops these views from
    // keeping the header reachable.
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    statusView.setOnClickListener(null);
    statusView = null;
  }
}
