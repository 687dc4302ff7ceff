package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.f_2;

import com.privinor.staff.R;

public class MobileFragment_ViewBinding implements Unbinder {
  private MobileFragment target;

  @u0
  public MobileFragment_ViewBinding(MobileFragment target, View source) {
    this.target = target;

    target.etMobile = f_2.f(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = f_2.f(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvCode = f_2.f(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.btnNext = f_2.f(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @i_2
  public void unbind() {
    MobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;
    target.tvCode = null;
    target.btnNext = null;
  }
}
