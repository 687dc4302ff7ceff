/*
 * Binds nine views of a ViewOAHeader: an avatar image and eight text fields. The constructor looks
 * up each id in a source view and writes the typed view into the matching field of the header.
 * unbind() sets those fields back to null. Each binding can be cleared only once.
 */
package com.privinor.staff.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewOAHeader_ViewBinding implements Unbinder {
  private ViewOAHeader target;

  @UiThread
  public ViewOAHeader_ViewBinding(ViewOAHeader target) {
    // Passing the target as its own source means every id is searched in the header's own view
    // tree, so its layout must already be inflated when this runs.
    this(target, target);
  }

  @UiThread
  public ViewOAHeader_ViewBinding(ViewOAHeader target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from the layout or the view is
    // not of the given class, and the quoted field name appears in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNameF = Utils.findRequiredViewAsType(source, R.id.tvNameF, "field 'tvNameF'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tvDepart, "field 'tvDepart'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewOAHeader target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields are nulled makes a second unbind() hit the exception above
    // instead of silently doing nothing.
    this.target = null;

    target.ivAvatar = null;
    target.tvNameF = null;
    target.tvStatus = null;
    target.tvCreateTime = null;
    target.tvNum = null;
    target.tvDepart = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvReason = null;
  }
}
