/*
 * Connects ReportFeedBackFragment to its layout. The constructor finds the required et_content and
 * ph_previewer views, cast to EditText and PicturesPreviewer, and stores them in the fragment's
 * fields. unbind nulls both fields and the target, and it throws IllegalStateException if called
 * again after the target was cleared.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;

public class ReportFeedBackFragment_ViewBinding implements Unbinder {
  private ReportFeedBackFragment target;

  @UiThread
  public ReportFeedBackFragment_ViewBinding(ReportFeedBackFragment target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.phPreviewer = Utils.findRequiredViewAsType(source, R.id.ph_previewer, "field 'phPreviewer'", PicturesPreviewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFeedBackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.phPreviewer = null;
  }
}
