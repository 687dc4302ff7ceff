/*
 * Connects MineFragment's annotated fields and its onClick method to the views of an inflated
 * layout, and undoes that wiring in unbind. The constructor looks up each required view. It puts
 * nine image and text views straight into the fragment's public fields and gives eight menu rows a
 * debouncing click listener. Every row forwards to the same onClick, which then switches on the
 * view id. Each clickable row is also kept in its own field so unbind can remove its listener.
 * unbind may be called only once, and after it the fragment's view fields are null.
 */
package com.privinor.staff.main.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * The row views below are kept only so unbind can clear their listeners; all are null after
   * unbind.
   */
  private View viewAbout;

  private View viewProtocol;

  private View viewPrivacy;

  private View viewSecure;

  private View viewZone;

  private View viewResponsibility;

  private View viewExamine;

  private View viewSignOut;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has
    // another type. A broken layout therefore shows up at bind time instead of as a null field
    // later.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tvPost is bound to the id tvJob and tvJob to tv_job. These are two different views, and
    // MineFragment fills both with the job name.
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvPost'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.ivRightZone = Utils.findRequiredViewAsType(source, R.id.ivRightZone, "field 'ivRightZone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.l_about, "method 'onClick'");
    viewAbout = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open a screen
    // twice. The click goes on to target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_protocol, "method 'onClick'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_secure, "method 'onClick'");
    viewSecure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lZone, "method 'onClick'");
    viewZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_responsibility, "method 'onClick'");
    viewResponsibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_examine, "method 'onClick'");
    viewExamine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_out, "method 'onClick'");
    viewSignOut = view;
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
    MineFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running the clearing steps
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvPost = null;
    target.tvPhone = null;
    target.tvCompany = null;
    target.tvZone = null;
    target.tvJob = null;
    target.ivRight = null;
    target.ivRightZone = null;

    // Each row's listener is removed so that the row no longer refers to the fragment through the
    // anonymous listener.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewSecure.setOnClickListener(null);
    viewSecure = null;
    viewZone.setOnClickListener(null);
    viewZone = null;
    viewResponsibility.setOnClickListener(null);
    viewResponsibility = null;
    viewExamine.setOnClickListener(null);
    viewExamine = null;
    viewSignOut.setOnClickListener(null);
    viewSignOut = null;
  }
}
