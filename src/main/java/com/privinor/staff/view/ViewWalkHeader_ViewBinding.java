/*
 * Ties a ViewWalkHeader to its inflated layout: it fills the header's public view fields by id and
 * gives the five tappable containers a click listener that forwards to the header's onViewClicked.
 * The binding keeps its own references to those clickable views, so unbind() can detach their
 * listeners and null the header's fields. After unbind the header's view fields are null and
 * another unbind throws.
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

public class ViewWalkHeader_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks the binding as already cleared.
   */
  private ViewWalkHeader target;

  /**
   * Kept only so unbind() can remove each listener; lLocation and lStatus have no field on the
   * header.
   */
  private View lNameView;
  private View lStartView;
  private View lEndView;
  private View lLocationView;
  private View lStatusView;

  @UiThread
  public ViewWalkHeader_ViewBinding(ViewWalkHeader target) {
    // The header is its own layout root, so it is also the source searched for views.
    this(target, target);
  }

  @UiThread
  public ViewWalkHeader_ViewBinding(final ViewWalkHeader target, View source) {
    this.target = target;

    View view;
    target.lHeader = Utils.findRequiredViewAsType(source, R.id.lHeader, "field 'lHeader'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The description names both the field and the handler, so a missing lName is reported for
    // both when the lookup throws.
    view = Utils.findRequiredView(source, R.id.lName, "field 'lName' and method 'onViewClicked'");
    target.lName = Utils.castView(view, R.id.lName, "field 'lName'", LinearLayout.class);
    lNameView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one has
    // finished, so a double tap opens a single dialog or fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lStart, "field 'lStart' and method 'onViewClicked'");
    target.lStart = Utils.castView(view, R.id.lStart, "field 'lStart'", LinearLayout.class);
    lStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lEnd, "field 'lEnd' and method 'onViewClicked'");
    target.lEnd = Utils.castView(view, R.id.lEnd, "field 'lEnd'", LinearLayout.class);
    lEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lLocation and lStatus are looked up for their click handler only and are never assigned to
    // the header.
    view = Utils.findRequiredView(source, R.id.lLocation, "method 'onViewClicked'");
    lLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lStatus, "method 'onViewClicked'");
    lStatusView = view;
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
    ViewWalkHeader target = this.target;
    // Fails fast on a second call, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lHeader = null;
    target.tvName = null;
    target.lName = null;
    target.tvTimeStart = null;
    target.lStart = null;
    target.tvTimeEnd = null;
    target.tvLocation = null;
    target.tvStatus = null;
    target.lEnd = null;

    // Listeners are detached here because the layout views can outlive the binding and would
    // otherwise keep calling the header.
    lNameView.setOnClickListener(null);
    lNameView = null;
    lStartView.setOnClickListener(null);
    lStartView = null;
    lEndView.setOnClickListener(null);
    lEndView = null;
    lLocationView.setOnClickListener(null);
    lLocationView = null;
    lStatusView.setOnClickListener(null);
    lStatusView = null;
  }
}
