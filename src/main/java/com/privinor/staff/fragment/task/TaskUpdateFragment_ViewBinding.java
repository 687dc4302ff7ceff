/*
 * Butter Knife view binding that finds the required EditText et_input in the source view and
 * stores it in the fragment's etInput field, which unbind later clears.
 */
package com.privinor.staff.fragment.task;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class TaskUpdateFragment_ViewBinding implements Unbinder {
  private TaskUpdateFragment target;

  @UiThread
  public TaskUpdateFragment_ViewBinding(TaskUpdateFragment target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskUpdateFragment target = this.target;
    // Nulling target before clearing the field makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
  }
}
