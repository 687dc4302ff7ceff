/*
 * Binds the six view fields of RecordFragment to their layout views and releases them again. The
 * constructor looks up each id in the inflated source view and casts it, failing if the view is
 * absent or of another type; unbind sets the same fields back to null.
 */
package com.privinor.staff.main.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privinor.staff.R;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  @UiThread
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing or mistyped view reports which one failed.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.liTimes = Utils.findRequiredViewAsType(source, R.id.li_times, "field 'liTimes'", LinearLayout.class);
    target.lineDate = Utils.findRequiredViewAsType(source, R.id.line_date, "field 'lineDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvSelectTime = null;
    target.liTimes = null;
    target.lineDate = null;
  }
}
