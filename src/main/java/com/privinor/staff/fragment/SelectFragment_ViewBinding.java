/*
 * Connects a SelectFragment to its layout: each required view is found in the source view and
 * assigned to the matching fragment field. Seven row containers send clicks to the fragment's
 * onViewClicked, which tells them apart by view id. The clickable views are kept here so unbind
 * can remove their listeners. unbind clears the fragment's fields and may run only once.
 */
package com.privinor.staff.fragment;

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

public class SelectFragment_ViewBinding implements Unbinder {
  private SelectFragment target;

  /**
   * Kept only for unbind. lHouseCode, lStatus, lType and lFrom have no fragment field, so these
   * fields are the only references to those views.
   */
  private View lZoneView;

  private View lStartView;

  private View lEndView;

  private View lHouseCodeView;

  private View lStatusView;

  private View lTypeView;

  private View lFromView;

  @UiThread
  public SelectFragment_ViewBinding(final SelectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the description text if the id is missing or the view is
    // not of the given class.
    target.lHeader = Utils.findRequiredViewAsType(source, R.id.lHeader, "field 'lHeader'", LinearLayout.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lZone, "field 'lZone' and method 'onViewClicked'");
    target.lZone = Utils.castView(view, R.id.lZone, "field 'lZone'", LinearLayout.class);
    lZoneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // dialogs or push two child fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tvZone, "field 'tvZone'", TextView.class);
    target.tvHouseCode = Utils.findRequiredViewAsType(source, R.id.tvHouseCode, "field 'tvHouseCode'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lEnd, "field 'lEnd' and method 'onViewClicked'");
    target.lEnd = Utils.castView(view, R.id.lEnd, "field 'lEnd'", LinearLayout.class);
    lEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    // Bound for clicks only. onViewClicked recognises it by R.id.lHouseCode.
    view = Utils.findRequiredView(source, R.id.lHouseCode, "method 'onViewClicked'");
    lHouseCodeView = view;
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
    view = Utils.findRequiredView(source, R.id.lType, "method 'onViewClicked'");
    lTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lFrom, "method 'onViewClicked'");
    lFromView = view;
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
    SelectFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code, including its date and picker callbacks, must not use these fields after this
    // point.
    target.lHeader = null;
    target.tvTimeStart = null;
    target.lZone = null;
    target.lStart = null;
    target.tvTimeEnd = null;
    target.tvZone = null;
    target.tvHouseCode = null;
    target.tvStatus = null;
    target.tvType = null;
    target.etInput = null;
    target.lEnd = null;
    target.tvFrom = null;

    // Each listener captures the final target. Removing it drops the view's reference to the
    // fragment.
    lZoneView.setOnClickListener(null);
    lZoneView = null;
    lStartView.setOnClickListener(null);
    lStartView = null;
    lEndView.setOnClickListener(null);
    lEndView = null;
    lHouseCodeView.setOnClickListener(null);
    lHouseCodeView = null;
    lStatusView.setOnClickListener(null);
    lStatusView = null;
    lTypeView.setOnClickListener(null);
    lTypeView = null;
    lFromView.setOnClickListener(null);
    lFromView = null;
  }
}
