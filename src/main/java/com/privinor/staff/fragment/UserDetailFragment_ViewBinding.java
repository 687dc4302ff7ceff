/*
 * Generated ButterKnife binding for the profile screen. The constructor looks up all sixteen bound
 * views and stores them on the fragment. It gives the eight clickable ones a debounced listener
 * that forwards to the fragment's single onClick. It keeps those eight views in its own fields so
 * that unbind can detach their listeners after clearing the fragment's fields. Construction must
 * happen on the UI thread after inflation, and unbind may be called only once.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class UserDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private UserDetailFragment target;

  /**
   * Each clickable view is kept here as well, because unbind nulls the fragment's fields first and
   * still needs these references to remove the listeners.
   */
  private View viewSend;

  private View viewOauthNot;

  private View viewCall;

  private View viewExpress;

  private View viewPay;

  private View viewTask;

  private View viewComplain;

  private View viewPraise;

  @UiThread
  public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvHouseCode = Utils.findRequiredViewAsType(source, R.id.tvHouseCode, "field 'tvHouseCode'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // One local is reused for each clickable view: it is found once, stored as a typed field, and
    // given a listener.
    View view;
    // The lookup and the cast are separate steps, so the same uncast view can also be kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_send, "field 'btnSubmit'", Button.class);
    viewSend = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method, which tells the views apart by getId.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_oauth_not, "field 'btnOauthNot' and method 'onClick'");
    target.btnOauthNot = Utils.castView(view, R.id.btn_oauth_not, "field 'btnOauthNot'", Button.class);
    viewOauthNot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_call, "field 'lCall' and method 'onClick'");
    target.lCall = Utils.castView(view, R.id.l_call, "field 'lCall'", LinearLayout.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_express, "field 'lExpress' and method 'onClick'");
    target.lExpress = Utils.castView(view, R.id.l_express, "field 'lExpress'", LinearLayout.class);
    viewExpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_pay, "field 'lPay' and method 'onClick'");
    target.lPay = Utils.castView(view, R.id.l_pay, "field 'lPay'", LinearLayout.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_task, "field 'lTask' and method 'onClick'");
    target.lTask = Utils.castView(view, R.id.l_task, "field 'lTask'", LinearLayout.class);
    viewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_complain, "field 'lComplain' and method 'onClick'");
    target.lComplain = Utils.castView(view, R.id.l_complain, "field 'lComplain'", LinearLayout.class);
    viewComplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_praise, "field 'lPraise' and method 'onClick'");
    target.lPraise = Utils.castView(view, R.id.l_praise, "field 'lPraise'", LinearLayout.class);
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The separator is bound as a plain View with no cast; the report row gets no listener here,
    // because the fragment attaches one itself in initView.
    target.line6 = Utils.findRequiredView(source, R.id.line_6, "field 'line6'");
    target.lTousu = Utils.findRequiredViewAsType(source, R.id.l_jubao, "field 'lTousu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailFragment target = this.target;
    // Calling unbind a second time fails fast instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view tree.
    target.ivAvatar = null;
    target.tvHouseCode = null;
    target.tvName = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.btnSubmit = null;
    target.btnOauthNot = null;
    target.lCall = null;
    target.lExpress = null;
    target.lPay = null;
    target.lTask = null;
    target.lComplain = null;
    target.lPraise = null;
    target.line6 = null;
    target.lTousu = null;

    // Each anonymous listener holds the final target parameter, so removing the listeners also
    // stops the views from referencing the fragment.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewOauthNot.setOnClickListener(null);
    viewOauthNot = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewExpress.setOnClickListener(null);
    viewExpress = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewTask.setOnClickListener(null);
    viewTask = null;
    viewComplain.setOnClickListener(null);
    viewComplain = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
  }
}
