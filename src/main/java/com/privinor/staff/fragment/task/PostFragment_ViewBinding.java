/*
 * Looks up PostFragment's six form views in the inflated layout and assigns them to its public
 * fields. It clears those fields on unbind so the fragment stops holding the views.
 */
package com.privinor.staff.fragment.task;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

/**
 * Implements Unbinder directly instead of extending a base binding, so only these six fields are
 * bound and cleared.
 */
public class PostFragment_ViewBinding implements Unbinder {
    private PostFragment fragment;

    @UiThread
    public PostFragment_ViewBinding(PostFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup fails if the id is missing or the view has another type, so layout changes
        // must keep all six ids and types.
        fragment.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        fragment.tvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tvWorker'", TextView.class);
        fragment.lAssign = Utils.findRequiredViewAsType(source, R.id.l_assign, "field 'lAssign'", LinearLayout.class);
        fragment.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        fragment.lChooseTime = Utils.findRequiredViewAsType(source, R.id.l_choose_time, "field 'lChooseTime'", LinearLayout.class);
        fragment.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.etInput = null;
        fragment.tvWorker = null;
        fragment.lAssign = null;
        fragment.tvTime = null;
        fragment.lChooseTime = null;
        fragment.checkbox = null;
    }
}
