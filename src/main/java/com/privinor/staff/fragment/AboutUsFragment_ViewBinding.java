/*
 * Copies the about screen's tv_about view into the fragment's tvAbout field when constructed, and
 * nulls that field on unbind. Because unbind clears target first, it can run only once; a second
 * call throws IllegalStateException.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  @UiThread
  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the layout has no tv_about view or that view
    // is not a TextView.
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAbout = null;
  }
}
