/*
 * Looks up the ten views the access detail screen uses and stores them into the fragment's public
 * fields, then nulls all ten on unbind. Each lookup throws if its id is missing from the layout or
 * has another view type, so the layout must provide all ten. Because unbind clears target first, a
 * second call throws IllegalStateException.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class AccessDetailFragment_ViewBinding implements Unbinder {
  private AccessDetailFragment target;

  @UiThread
  public AccessDetailFragment_ViewBinding(AccessDetailFragment target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.lImg1 = Utils.findRequiredViewAsType(source, R.id.l_img1, "field 'lImg1'", LinearLayout.class);
    target.lImg2 = Utils.findRequiredViewAsType(source, R.id.l_img2, "field 'lImg2'", LinearLayout.class);
    target.lImg3 = Utils.findRequiredViewAsType(source, R.id.l_img3, "field 'lImg3'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, the fragment's bound view fields are null until a new binding is constructed.
    this.target = null;

    target.tvStatus = null;
    target.tvTip = null;
    target.tvContent = null;
    target.lImg1 = null;
    target.lImg2 = null;
    target.lImg3 = null;
    target.tvTime = null;
    target.tvMsg = null;
    target.btnLeft = null;
    target.btnRight = null;
  }
}
