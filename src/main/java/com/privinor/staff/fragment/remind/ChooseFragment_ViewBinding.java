/*
 * Binds the reminder ChooseFragment's btnRemind and tvBadge from its layout and sends btnRemind
 * clicks to onViewClicked through a debouncing listener. unbind clears the fragment fields and
 * detaches the listener, and it throws if called twice.
 */
package com.privinor.staff.fragment.remind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChooseFragment_ViewBinding implements Unbinder {
    private com.privinor.staff.fragment.remind.ChooseFragment target;

    /**
     * Kept so the listener can be removed after the fragment field is nulled.
     */
    private View viewRemind;

    @UiThread
    public ChooseFragment_ViewBinding(final com.privinor.staff.fragment.remind.ChooseFragment target, View source) {
        this.target = target;

        // btnRemind serves as both field and click target, so one lookup feeds both.
        View view = Utils.findRequiredView(source, R.id.btnRemind, "field 'btnRemind' and method 'onViewClicked'");
        target.btnRemind = Utils.castView(view, R.id.btnRemind, "field 'btnRemind'", LinearLayout.class);
        viewRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.privinor.staff.fragment.remind.ChooseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRemind = null;
        target.tvBadge = null;

        // Removing the listener drops its captured reference to the fragment.
        viewRemind.setOnClickListener(null);
        viewRemind = null;
    }
}
