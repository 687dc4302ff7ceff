/*
 * Binds OtherFragment's views and click handlers. Most views are only looked up and stored in the
 * target's fields. For l_record, l_complain and l_praise the constructor also attaches debouncing
 * listeners that forward to target.onClick, which switches on the view id. The three clickable
 * views are kept here so unbind can detach their listeners after clearing the target's fields.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherFragment_ViewBinding implements Unbinder {
  private OtherFragment target;

  /**
   * These three are kept so unbind can remove their listeners; complain and praise have no field
   * in the target, so this class holds their only references.
   */
  private View lRecordView;

  private View complainView;

  private View praiseView;

  @UiThread
  public OtherFragment_ViewBinding(final OtherFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_job_detail, "field 'tvJobTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    View view;
    // l_record is looked up once, both to fill lRecord and to receive the click listener; castView
    // then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.l_record, "field 'lRecord' and method 'onClick'");
    target.lRecord = Utils.castView(view, R.id.l_record, "field 'lRecord'", RelativeLayout.class);
    lRecordView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not open two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lPhone = Utils.findRequiredViewAsType(source, R.id.l_phone, "field 'lPhone'", LinearLayout.class);
    target.lScore = Utils.findRequiredViewAsType(source, R.id.l_score, "field 'lScore'", RelativeLayout.class);
    // Views bound only for their clicks are found with findRequiredView, which still throws if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.l_complain, "method 'onClick'");
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_praise, "method 'onClick'");
    praiseView = view;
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
    OtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvJobTitle = null;
    target.tvPhone = null;
    target.tvScore = null;
    target.tvCompany = null;
    target.tvZone = null;
    target.tvJob = null;
    target.lRecord = null;
    target.lPhone = null;
    target.lScore = null;

    // Detaching the listeners stops the views from calling onClick on a fragment whose fields are
    // already null.
    lRecordView.setOnClickListener(null);
    lRecordView = null;
    complainView.setOnClickListener(null);
    complainView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
  }
}
