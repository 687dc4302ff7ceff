/*
 * Butter Knife binding for EventFeedFragment: it finds the required et_input EditText, assigns it
 * to etInput, and unbind clears that reference.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class EventFeedFragment_ViewBinding implements Unbinder {
    private EventFeedFragment target;

    @UiThread
    public EventFeedFragment_ViewBinding(EventFeedFragment target, View source) {
        this.target = target;


        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventFeedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw the IllegalStateException above.
        this.target = null;

        target.etInput = null;
    }
}
