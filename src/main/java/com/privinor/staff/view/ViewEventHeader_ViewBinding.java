/*
 * Connects ViewEventHeader's annotated fields to views found inside a source view, and clears them
 * again on unbind. ButterKnife.bind(this) in the header reaches the single-argument constructor.
 * Each field is assigned from its layout id, and unbind nulls every field it set.
 */
package com.privinor.staff.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewEventHeader_ViewBinding implements Unbinder {
  private ViewEventHeader target;

  @UiThread
  public ViewEventHeader_ViewBinding(ViewEventHeader target) {
    // The header is both the target and the view searched, because its layout was inflated into
    // itself.
    this(target, target);
  }

  @UiThread
  public ViewEventHeader_ViewBinding(ViewEventHeader target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error. The assignment order has no effect.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.lImg1 = Utils.findRequiredViewAsType(source, R.id.l_img1, "field 'lImg1'", LinearLayout.class);
    target.lImg2 = Utils.findRequiredViewAsType(source, R.id.l_img2, "field 'lImg2'", LinearLayout.class);
    target.lImg3 = Utils.findRequiredViewAsType(source, R.id.l_img3, "field 'lImg3'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewEventHeader target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the view.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvStatus = null;
    target.lImg1 = null;
    target.lImg2 = null;
    target.lImg3 = null;
    target.tvLocation = null;
    target.tvMobile = null;
    target.tvFrom = null;
  }
}
