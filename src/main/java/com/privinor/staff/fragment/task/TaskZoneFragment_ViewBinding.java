/*
 * Binds the fragment's text input by id after the superclass constructor has bound the base
 * recycler views, and clears it on unbind before the superclass releases its own views.
 */
package com.privinor.staff.fragment.task;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class TaskZoneFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    public TaskZoneFragment fragment;

    @UiThread
    public TaskZoneFragment_ViewBinding(TaskZoneFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        fragment.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    }

    @Override
    public void unbind() {
        TaskZoneFragment fragment = this.fragment;
        // A second unbind finds the reference already cleared and throws instead of nulling the
        // fields again.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        this.fragment = null;
        fragment.etInput = null;
        super.unbind();
    }
}
