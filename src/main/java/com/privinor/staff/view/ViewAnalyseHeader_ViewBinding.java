/*
 * Binds ViewAnalyseHeader's zone frame by id and routes its clicks, with Butter Knife's
 * debouncing, to onViewClicked; unbind nulls the field and removes the listener.
 */
package com.privinor.staff.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ViewAnalyseHeader_ViewBinding implements Unbinder {
  private ViewAnalyseHeader target;

  private View zoneView;

  @UiThread
  public ViewAnalyseHeader_ViewBinding(ViewAnalyseHeader target) {
    this(target, target);
  }

  @UiThread
  public ViewAnalyseHeader_ViewBinding(final ViewAnalyseHeader target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast for the lZone field and saved in zoneView so that unbind can
    // still reach it after lZone is nulled.
    view = Utils.findRequiredView(source, R.id.lZone, "field 'lZone' and method 'onViewClicked'");
    target.lZone = Utils.castView(view, R.id.lZone, "field 'lZone'", FrameLayout.class);
    zoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAnalyseHeader target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lZone = null;

    zoneView.setOnClickListener(null);
    zoneView = null;
  }
}
