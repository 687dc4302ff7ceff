/*
 * Connects AddFragment's fields to the views of its inflated layout and sends taps on btnSubmit to
 * the fragment's onViewClicked. The constructor fills the fields and attaches the listener.
 * unbind() reverses both and may run only once per binding.
 */
package com.privinor.staff.fragment.patrol;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

/**
 * Binds AddFragment's views and routes btnSubmit clicks to onViewClicked through a
 * DebouncingOnClickListener.
 */
public class AddFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); this is how a second unbind() is detected.
     */
    private AddFragment target;

    /**
     * Kept only so unbind() can detach the click listener from the same view.
     */
    private View submitView;

    @UiThread
    public AddFragment_ViewBinding(final AddFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view has another type, so a
        // layout change shows up when the fragment is bound.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
        target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The same view serves as both the btnSubmit field and the click target.
        View view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        submitView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one has
        // been handled, so a double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddFragment target = this.target;
        // A second call throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the fragment reachable for the clearing below, while the field
        // already marks the binding as cleared.
        this.target = null;

        target.etInput = null;
        target.tvStatus = null;
        target.radioGroup = null;
        target.radio1 = null;
        target.radio2 = null;
        target.btnSubmit = null;
        target.mRecyclerView = null;

        // Detaching the listener stops the view from keeping the anonymous listener, which holds
        // the fragment, after unbind.
        submitView.setOnClickListener(null);
        // Dropping the view reference also stops this binding from keeping the fragment's layout
        // alive.
        submitView = null;
    }
}
