/*
 * Connects ViewKyHeader's annotated fields to child views found by id, and clears those fields
 * again on unbind. ButterKnife.bind(this) in the view looks up this class by name and calls the
 * two-argument constructor, with the view as both target and source.
 */
package com.privinor.staff.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewKyHeader_ViewBinding implements Unbinder {
  private ViewKyHeader target;

  /**
   * This form searches the target's own view tree.
   */
  @UiThread
  public ViewKyHeader_ViewBinding(ViewKyHeader target) {
    this(target, target);
  }

  @UiThread
  public ViewKyHeader_ViewBinding(ViewKyHeader target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class, so the layout and the field types must stay in step.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.lImg1 = Utils.findRequiredViewAsType(source, R.id.l_img1, "field 'lImg1'", LinearLayout.class);
    target.lImg2 = Utils.findRequiredViewAsType(source, R.id.l_img2, "field 'lImg2'", LinearLayout.class);
    target.lImg3 = Utils.findRequiredViewAsType(source, R.id.l_img3, "field 'lImg3'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tvVisitTime, "field 'tvVisitTime'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewKyHeader target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the annotated fields are reset. The thumbnail views that setData fetches with
    // findViewById are never held here.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvType = null;
    target.ivType = null;
    target.tvContent = null;
    target.tvStatus = null;
    target.lImg1 = null;
    target.lImg2 = null;
    target.lImg3 = null;
    target.tvAddress = null;
    target.tvVisitTime = null;
    target.tvMobile = null;
  }
}
