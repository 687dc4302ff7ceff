/*
 * Binds FeedUpdateFragment's input field, options layout and radio group from an inflated view by
 * id, failing at once if any is missing or has the wrong type, and clears those fields again on
 * unbind.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class FeedUpdateFragment_ViewBinding implements Unbinder {
  private FeedUpdateFragment target;

  @UiThread
  public FeedUpdateFragment_ViewBinding(FeedUpdateFragment target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.lEnable = Utils.findRequiredViewAsType(source, R.id.lEnable, "field 'lEnable'", LinearLayout.class);
    target.rgChoice = Utils.findRequiredViewAsType(source, R.id.rgChoice, "field 'rgChoice'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedUpdateFragment target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.lEnable = null;
    target.rgChoice = null;
  }
}
