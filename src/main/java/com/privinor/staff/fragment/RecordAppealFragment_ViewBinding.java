/*
 * Binds RecordAppealFragment's single input field from its layout and clears it on unbind. A
 * missing or non-EditText view with that id makes the constructor throw, and a second unbind
 * throws because target is already null.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class RecordAppealFragment_ViewBinding implements Unbinder {
    private RecordAppealFragment target;

    @UiThread
    public RecordAppealFragment_ViewBinding(RecordAppealFragment target, View source) {
        this.target = target;

        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordAppealFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInput = null;
    }
}
