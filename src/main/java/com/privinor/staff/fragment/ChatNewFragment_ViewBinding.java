/*
 * Connects ChatNewFragment to its inflated layout: it fills the etInput, ivAdd and btnSend fields
 * and sends clicks on iv_add and iv_list to onViewClicked through debouncing listeners. unbind
 * undoes this for one target and fails on a second call.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class ChatNewFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private ChatNewFragment target;

    private View viewIvAdd;

    /**
     * iv_list has no field on the target, so this reference is the only way unbind can detach its
     * listener.
     */
    private View viewIvList;

    @UiThread
    public ChatNewFragment_ViewBinding(final ChatNewFragment target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup fails if the layout lacks the id, instead of leaving the field null.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
        view = Utils.findRequiredView(source, R.id.iv_list, "method 'onViewClicked'");
        viewIvList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatNewFragment target = this.target;
        // A second unbind throws, because the target was cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etInput = null;
        target.ivAdd = null;
        target.btnSend = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the fragment.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewIvList.setOnClickListener(null);
        viewIvList = null;

        super.unbind();
    }
}
