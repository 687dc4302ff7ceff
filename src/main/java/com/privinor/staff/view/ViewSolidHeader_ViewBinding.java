/*
 * Looks up the five text views of a ViewSolidHeader by resource id and assigns them to its fields.
 * unbind() sets those fields back to null and releases the header, so the fields are usable only
 * between construction and unbind().
 */
package com.privinor.staff.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ViewSolidHeader_ViewBinding implements Unbinder {
  private ViewSolidHeader target;

  @UiThread
  public ViewSolidHeader_ViewBinding(ViewSolidHeader target) {
    // The header is itself the root the lookups search, so its own children are found.
    this(target, target);
  }

  @UiThread
  public ViewSolidHeader_ViewBinding(ViewSolidHeader target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, so a
    // layout mismatch fails here at bind time.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMonthScore = Utils.findRequiredViewAsType(source, R.id.tv_month_score, "field 'tvMonthScore'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tvExpire'", TextView.class);
    target.tvExpireToday = Utils.findRequiredViewAsType(source, R.id.tv_expire_today, "field 'tvExpireToday'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewSolidHeader target = this.target;
    // A second unbind() throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvMonth = null;
    target.tvMonthScore = null;
    target.tvExpire = null;
    target.tvExpireToday = null;
  }
}
