/*
 * Fills each ButterKnife-annotated view field of ViewSafeHeader by id from a source view, and
 * clears them all on unbind. The one-argument constructor passes the header as its own source,
 * which works because the header inflates its layout into itself.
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

public class ViewSafeHeader_ViewBinding implements Unbinder {
    public ViewSafeHeader target;

    @UiThread
    public ViewSafeHeader_ViewBinding(ViewSafeHeader target) {
        this(target, target);
    }

    @UiThread
    public ViewSafeHeader_ViewBinding(ViewSafeHeader target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source or the view is not of the given
        // class. A layout change that drops or retypes one of these views therefore fails at bind
        // time, not later in setData.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        // vLine is a plain View, so only its presence is checked, not its type.
        target.vLine = Utils.findRequiredView(source, R.id.view_line, "field 'vLine'");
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
        target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tvProcess, "field 'tvProcess'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewSafeHeader target = this.target;
        // Unbinding twice throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivAvatar = null;
        target.vLine = null;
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
        target.tvProcess = null;
    }
}
