/*
 * Connects PublishFragment to its inflated layout. The constructor looks up five required views
 * and assigns them to the fragment's fields, then attaches click listeners to four more views, all
 * of which forward to onViewClicked. The listeners are ButterKnife DebouncingOnClickListener
 * instances, which drop a click that arrives right on the heels of another. unbind reverses this
 * by clearing the fields and detaching the listeners, and it may run only once.
 */
package com.privinor.staff.fragment.inspect;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class PublishFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private PublishFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View lZoneView;
  private View lExamineView;
  private View ivAddView;
  private View lCheckView;

  @UiThread
  public PublishFragment_ViewBinding(final PublishFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if source lacks the id or the view
    // has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", EditText.class);
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tvZoneName, "field 'tvZoneName'", TextView.class);
    target.tvExamine = Utils.findRequiredViewAsType(source, R.id.tvExamine, "field 'tvExamine'", TextView.class);
    target.lItem = Utils.findRequiredViewAsType(source, R.id.lItem, "field 'lItem'", LinearLayout.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    // The four clickable views share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.lZone, "method 'onViewClicked'");
    lZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lExamine, "method 'onViewClicked'");
    lExamineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lCheck, "method 'onViewClicked'");
    lCheckView = view;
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
    PublishFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvZoneName = null;
    target.tvExamine = null;
    target.lItem = null;
    target.tvCheck = null;

    // The listeners capture the fragment, so they are removed to stop the views from keeping it
    // reachable.
    lZoneView.setOnClickListener(null);
    lZoneView = null;
    lExamineView.setOnClickListener(null);
    lExamineView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    lCheckView.setOnClickListener(null);
    lCheckView = null;
  }
}
