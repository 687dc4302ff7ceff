/*
 * Binds the task ChooseFragment's btnGet and two badge views, and routes btnSolid and btnTemp
 * clicks to onViewClicked. btnGet is bound only as a field, because the fragment sets its listener
 * itself. The two buttons have no fragment fields, so their views are kept here for unbind to
 * detach. unbind throws if the binding is already cleared.
 */
package com.privinor.staff.fragment.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChooseFragment_ViewBinding implements Unbinder {
    private com.privinor.staff.fragment.task.ChooseFragment target;

    /**
     * Only the listener needs releasing for btnSolid and btnTemp, so this object holds their sole
     * references.
     */
    private View viewSolid;

    private View viewTemp;

    @UiThread
    public ChooseFragment_ViewBinding(final com.privinor.staff.fragment.task.ChooseFragment target, View source) {
        this.target = target;

        target.btnGet = Utils.findRequiredViewAsType(source, R.id.btnGet, "field 'btnGet'", TextView.class);
        target.tvBadgeSolid = Utils.findRequiredViewAsType(source, R.id.tvBadgeSolid, "field 'tvBadgeSolid'", TextView.class);
        target.tvBadgeTemp = Utils.findRequiredViewAsType(source, R.id.tvBadgeTemp, "field 'tvBadgeTemp'", TextView.class);
        // The button is used only as a click target, so it is looked up as a plain View without a
        // cast.
        View view = Utils.findRequiredView(source, R.id.btnSolid, "method 'onViewClicked'");
        viewSolid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTemp, "method 'onViewClicked'");
        viewTemp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        com.privinor.staff.fragment.task.ChooseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGet = null;
        target.tvBadgeSolid = null;
        target.tvBadgeTemp = null;

        // Detaching the listeners releases their captured fragment reference.
        viewSolid.setOnClickListener(null);
        viewSolid = null;
        viewTemp.setOnClickListener(null);
        viewTemp = null;
    }
}
