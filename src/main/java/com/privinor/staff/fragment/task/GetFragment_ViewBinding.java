/*
 * Binds GetFragment's tip text and confirm button after the base class binds its own views. In
 * unbind it clears them before the base class clears its own.
 */
package com.privinor.staff.fragment.task;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class GetFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private GetFragment fragment;

    @UiThread
    public GetFragment_ViewBinding(GetFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        // Each lookup fails if the id is missing from the layout or the view has another type.
        fragment.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        fragment.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);
    }

    @Override
    public void unbind() {
        GetFragment fragment = this.fragment;
        // A second unbind call fails here, because the first call nulled the reference.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.tvTip = null;
        fragment.btnCheck = null;
        super.unbind();
    }
}
