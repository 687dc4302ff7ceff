/*
 * Points AdviceFragment's etContent at the EditText with id R.id.et_content inside the source
 * view, and nulls it again on unbind.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class AdviceFragment_ViewBinding implements Unbinder {
  private AdviceFragment fragment;

  @UiThread
  public AdviceFragment_ViewBinding(AdviceFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is absent or the view is not an EditText.
    fragment.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AdviceFragment fragment = this.fragment;
    // The reference is nulled on the first unbind, so a second call throws here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.etContent = null;
  }
}
