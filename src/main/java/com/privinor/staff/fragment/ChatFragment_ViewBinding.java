/*
 * Binds ChatFragment's input field, add-photo button and send button to their layout views. It
 * routes taps on the add-photo and common-phrases buttons to onViewClicked through debouncing
 * listeners. unbind reverses this, clearing the fragment fields and the listeners.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChatFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ChatFragment target;

    private View ivAddView;
    private View ivListView;

    @UiThread
    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        this.target = target;
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        // The error text names both the field and the method, since this one view supplies both.
        View ivAdd = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(ivAdd, R.id.iv_add, "field 'ivAdd'", ImageButton.class);
        ivAddView = ivAdd;
        // The debouncing listener ignores rapid repeat taps before forwarding the click to the
        // fragment.
        ivAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
        View iv_list = Utils.findRequiredView(source, R.id.iv_list, "method 'onViewClicked'");
        ivListView = iv_list;
        iv_list.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatFragment target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInput = null;
        target.ivAdd = null;
        target.btnSend = null;

        // Listeners are removed so the views no longer hold a reference to the fragment.
        ivAddView.setOnClickListener(null);
        ivAddView = null;

        ivListView.setOnClickListener(null);
        ivListView = null;
    }
}
