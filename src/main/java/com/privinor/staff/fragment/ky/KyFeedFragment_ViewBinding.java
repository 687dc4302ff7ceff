/*
 * Binds the et_input EditText to KyFeedFragment.etInput and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class KyFeedFragment_ViewBinding implements Unbinder {
  private KyFeedFragment target;

  @UiThread
  public KyFeedFragment_ViewBinding(KyFeedFragment target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyFeedFragment target = this.target;
    // The target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
  }
}
