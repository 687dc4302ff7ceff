/*
 * Binds KyAppraiseFragment to its layout by looking up four required views and assigning them to
 * the fragment's public fields. unbind clears those fields and can run only once. No click
 * handlers are wired here.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;
import com.privinor.staff.widget.ColoredRatingBar;

public class KyAppraiseFragment_ViewBinding implements Unbinder {
  private KyAppraiseFragment target;

  @UiThread
  public KyAppraiseFragment_ViewBinding(KyAppraiseFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is of a
    // different type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.phPreviewer = Utils.findRequiredViewAsType(source, R.id.ph_previewer, "field 'phPreviewer'", PicturesPreviewer.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.coloredRatingBar, "field 'ratingBar'", ColoredRatingBar.class);
    target.lStar = Utils.findRequiredViewAsType(source, R.id.lStar, "field 'lStar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyAppraiseFragment target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.phPreviewer = null;
    target.ratingBar = null;
    target.lStar = null;
  }
}
