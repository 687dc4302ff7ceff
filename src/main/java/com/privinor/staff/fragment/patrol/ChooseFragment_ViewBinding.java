/*
 * Connects ChooseFragment to its inflated layout. The constructor looks up the four annotated
 * views by id and stores them in the fragment's public fields. It also wires the scan and read
 * buttons through debouncing listeners to onViewClicked. unbind reverses all of this and may be
 * called only once.
 */
package com.privinor.staff.fragment.patrol;

import android.view.View;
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
   * Kept here so that unbind can detach their listeners, because the fragment has no fields for
   * these two views.
   */
  private View btnScanView;
  private View btnReadView;

  @UiThread
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tvBadge2 = Utils.findRequiredViewAsType(source, R.id.tvBadge2, "field 'tvBadge2'", TextView.class);
    target.tvBadge3 = Utils.findRequiredViewAsType(source, R.id.tvBadge3, "field 'tvBadge3'", TextView.class);
    target.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", LinearLayout.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btnRecord, "field 'btnRecord'", LinearLayout.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'onViewClicked'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btnRead, "method 'onViewClicked'");
    btnReadView = view;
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
    // A second call throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvBadge2 = null;
    target.tvBadge3 = null;
    target.btnList = null;
    target.btnRecord = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
  }
}
