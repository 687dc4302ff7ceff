/*
 * Connects ChooseFragment to its inflated layout. The constructor looks up the five badge views
 * into the fragment's public fields and stores each of the five buttons in its own field. Each
 * button gets a listener that forwards the click to onViewClicked. unbind may run once: it nulls
 * the badge fields and detaches every button listener, and a second call throws.
 */
package com.privinor.staff.fragment.oa;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChooseFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; its being null is what marks the bindings as
     * already cleared.
     */
    private ChooseFragment target;

    /**
     * These fields, plus the two declared after the constructor, each hold one button so unbind
     * can detach its listener. Java lets the constructor use fields declared later in the class.
     */
    private View view2131296397;
    private View view2131296398;
    private View view2131296412;

    @UiThread
    public ChooseFragment_ViewBinding(final ChooseFragment fragment, View source) {
        target = fragment;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the view is missing or
        // is not a TextView. A layout change therefore shows up at bind time, not as a later null.
        fragment.tvBadge1 = Utils.findRequiredViewAsType(source, R.id.tvBadge1, "field 'tvBadge1'", TextView.class);
        fragment.tvBadge2 = Utils.findRequiredViewAsType(source, R.id.tvBadge2, "field 'tvBadge2'", TextView.class);
        fragment.tvBadge3 = Utils.findRequiredViewAsType(source, R.id.tvBadge3, "field 'tvBadge3'", TextView.class);
        fragment.tvBadge4 = Utils.findRequiredViewAsType(source, R.id.tvBadge4, "field 'tvBadge4'", TextView.class);
        fragment.tvBadge5 = Utils.findRequiredViewAsType(source, R.id.tvBadge5, "field 'tvBadge5'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnApproval, "method 'onViewClicked'");
        view2131296397 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. A fast double tap therefore does not start two token requests or open two
        // pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSend, "method 'onViewClicked'");
        view2131296446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnExamine, "method 'onViewClicked'");
        view2131296412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRemind, "method 'onViewClicked'");
        view2131296437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnApprovalKq, "method 'onViewClicked'");
        view2131296398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
    }

    private View view2131296446;
    private View view2131296437;

    @CallSuper
    @Override
    public void unbind() {
        ChooseFragment fragment = target;
        // Checking target makes a second unbind throw instead of touching views that were already
        // released.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // From here on the fragment's badge fields are null, so nothing in it may use them after
        // unbind.
        fragment.tvBadge1 = null;
        fragment.tvBadge2 = null;
        fragment.tvBadge3 = null;
        fragment.tvBadge4 = null;
        fragment.tvBadge5 = null;
        // Each listener is removed before its reference is dropped, so the buttons stop referring
        // to the fragment.
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
        view2131296412.setOnClickListener(null);
        view2131296412 = null;
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
        view2131296398.setOnClickListener(null);
        view2131296398 = null;
    }
}
