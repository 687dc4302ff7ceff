package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.f_2;

import com.privinor.staff.R;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;

/**
 * Binds etContent and phPreviewer for ReportFeedBackFragment and clears them on unbind.
 */
public class ReportFeedBackFragment_ViewBinding implements Unbinder {
  private ReportFeedBackFragment target;

  @u0
  public ReportFeedBackFragment_ViewBinding(ReportFeedBackFragment target, View source) {
    this.target = target;

    target.etContent = f_2.f(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.phPreviewer = f_2.f(source, R.id.ph_previewer, "field 'phPreviewer'", PicturesPreviewer.class);
  }

  @Override
  @i_2
  public void unbind() {
    ReportFeedBackFragment target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are nulled so the fragment no longer refers to the destroyed views.
    target.etContent = null;
    target.phPreviewer = null;
  }
}
