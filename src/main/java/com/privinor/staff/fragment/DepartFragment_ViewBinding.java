/*
 * Connects DepartFragment to its layout: the constructor assigns the six checkbox ImageViews and
 * routes clicks on seven rows to DepartFragment.onClick, keeping each row view in a field. unbind
 * reverses this by nulling the checkboxes, detaching every row's listener and dropping the row
 * references. A second unbind throws, because target has already been cleared.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class DepartFragment_ViewBinding implements Unbinder {
  private DepartFragment target;

  /**
   * Row views are kept only so unbind can remove their listeners; each field holds the view with
   * the matching li_ id.
   */
  private View qingjieView;

  private View anbaoView;

  private View fuwuView;

  private View lvhuaView;

  private View gongchengView;

  private View qitaView;

  private View dianTiView;

  @UiThread
  public DepartFragment_ViewBinding(final DepartFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the layout lacks the id or the view is not an
    // ImageView, so all six checkboxes must exist in the layout.
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", ImageView.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", ImageView.class);
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkbox3'", ImageView.class);
    target.checkbox4 = Utils.findRequiredViewAsType(source, R.id.checkbox4, "field 'checkbox4'", ImageView.class);
    target.checkbox5 = Utils.findRequiredViewAsType(source, R.id.checkbox5, "field 'checkbox5'", ImageView.class);
    target.checkbox6 = Utils.findRequiredViewAsType(source, R.id.checkbox6, "field 'checkbox6'", ImageView.class);
    View view;
    // Each row gets its own DebouncingOnClickListener forwarding to the same onClick; the listener
    // drops a click that arrives right after an earlier one, so a fast double tap toggles a
    // department once rather than twice.
    view = Utils.findRequiredView(source, R.id.li_anbao, "method 'onClick'");
    anbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_qingjie, "method 'onClick'");
    qingjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_dianti, "method 'onClick'");
    dianTiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_lvhua, "method 'onClick'");
    lvhuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_gongcheng, "method 'onClick'");
    gongchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_fuwu, "method 'onClick'");
    fuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // li_qita is wired like the other rows even though onClick does nothing for it.
    view = Utils.findRequiredView(source, R.id.li_qita, "method 'onClick'");
    qitaView = view;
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
    DepartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.checkbox4 = null;
    target.checkbox5 = null;
    target.checkbox6 = null;

    // Listeners are detached before the references are dropped, so the rows no longer call into
    // the unbound fragment.
    anbaoView.setOnClickListener(null);
    anbaoView = null;
    qingjieView.setOnClickListener(null);
    qingjieView = null;
    dianTiView.setOnClickListener(null);
    dianTiView = null;
    lvhuaView.setOnClickListener(null);
    lvhuaView = null;
    gongchengView.setOnClickListener(null);
    gongchengView = null;
    fuwuView.setOnClickListener(null);
    fuwuView = null;
    qitaView.setOnClickListener(null);
    qitaView = null;
  }
}
