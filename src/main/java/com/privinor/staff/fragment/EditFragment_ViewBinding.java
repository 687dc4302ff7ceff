/*
 * Butter Knife binder. The constructor looks up et_content in the inflated view and assigns it to
 * the fragment. unbind clears both that field and the binder's own target reference.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

/**
 * Wires etContent from the inflated view; the field must exist in the layout or binding fails.
 */
public class EditFragment_ViewBinding implements Unbinder {
  private EditFragment target;

  @UiThread
  public EditFragment_ViewBinding(EditFragment target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
