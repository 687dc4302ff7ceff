/*
 * Connects the attendance menu's layout to ChooseFragment. The constructor finds each required
 * view in source, stores it in the fragment's public field, and routes taps on the five buttons to
 * target.onClick through ButterKnife's debouncing listener. It also keeps its own reference to
 * each clickable view, so that unbind can detach the listeners after it has cleared the fragment's
 * fields. unbind works once; a second call throws.
 */
package com.privinor.staff.fragment.check;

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
  /**
   * This is nulled in unbind, and that null doubles as the already-cleared marker.
   */
  private ChooseFragment target;

  private View btnBuView;

  private View btnQingView;

  private View btnJiaView;

  private View btnChuChaiView;

  private View btnOutView;

  @UiThread
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    // tvBuTip is display-only, so it gets no listener.
    target.tvBuTip = Utils.findRequiredViewAsType(source, R.id.tvBuTip, "field 'tvBuTip'", TextView.class);
    View view;
    // findRequiredView fails if the id is missing from the inflated layout. The description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.btnBu, "field 'btnBu' and method 'onClick'");
    target.btnBu = Utils.castView(view, R.id.btnBu, "field 'btnBu'", LinearLayout.class);
    btnBuView = view;
    // The debouncing listener ignores further taps until the current one has been handled on the
    // main thread. This stops rapid repeated taps from opening a flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQing, "field 'btnQing' and method 'onClick'");
    target.btnQing = Utils.castView(view, R.id.btnQing, "field 'btnQing'", LinearLayout.class);
    btnQingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnJia, "field 'btnJia' and method 'onClick'");
    target.btnJia = Utils.castView(view, R.id.btnJia, "field 'btnJia'", LinearLayout.class);
    btnJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChuChai, "field 'btnChuChai' and method 'onClick'");
    target.btnChuChai = Utils.castView(view, R.id.btnChuChai, "field 'btnChuChai'", LinearLayout.class);
    btnChuChaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOut, "field 'btnOut' and method 'onClick'");
    target.btnOut = Utils.castView(view, R.id.btnOut, "field 'btnOut'", LinearLayout.class);
    btnOutView = view;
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
    ChooseFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before anything else, so a second unbind throws instead of repeating the
    // cleanup.
    this.target = null;

    target.tvBuTip = null;
    target.btnBu = null;
    target.btnQing = null;
    target.btnJia = null;
    target.btnChuChai = null;
    target.btnOut = null;

    // The listeners are removed through the views held here, because the fragment's fields were
    // nulled just above.
    btnBuView.setOnClickListener(null);
    btnBuView = null;
    btnQingView.setOnClickListener(null);
    btnQingView = null;
    btnJiaView.setOnClickListener(null);
    btnJiaView = null;
    btnChuChaiView.setOnClickListener(null);
    btnChuChaiView = null;
    btnOutView.setOnClickListener(null);
    btnOutView = null;
  }
}
