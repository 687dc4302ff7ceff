package com.privinor.staff.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.c_2;
import c.c.f_2;

import com.privinor.staff.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherFragment_ViewBinding implements Unbinder {
  private OtherFragment target;

  private View lRecordView;

  private View complainView;

  private View praiseView;

  @u0
  public OtherFragment_ViewBinding(final OtherFragment target, View source) {
    this.target = target;

    target.ivAvatar = f_2.f(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = f_2.f(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJobTitle = f_2.f(source, R.id.tv_job_detail, "field 'tvJobTitle'", TextView.class);
    target.tvPhone = f_2.f(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvScore = f_2.f(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvCompany = f_2.f(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvZone = f_2.f(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
    target.tvJob = f_2.f(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    View view;
    view = f_2.e(source, R.id.l_record, "field 'lRecord' and method 'onClick'");
    target.lRecord = f_2.c(view, R.id.l_record, "field 'lRecord'", RelativeLayout.class);
    lRecordView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.lPhone = f_2.f(source, R.id.l_phone, "field 'lPhone'", LinearLayout.class);
    target.lScore = f_2.f(source, R.id.l_score, "field 'lScore'", RelativeLayout.class);
    view = f_2.e(source, R.id.l_complain, "method 'onClick'");
    complainView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = f_2.e(source, R.id.l_praise, "method 'onClick'");
    praiseView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @i_2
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

    lRecordView.setOnClickListener(null);
    lRecordView = null;
    complainView.setOnClickListener(null);
    complainView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
  }
}
