/*
 * Wires the four category buttons to onViewClicked and keeps each button in a field so that unbind
 * can detach its listener. Each lookup throws if its id is missing from the layout.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class EventChooseFragment_ViewBinding implements Unbinder {
    private EventChooseFragment target;

    /**
     * One field per button; unbind uses them to remove the click listeners and drop the
     * references.
     */
    private View view2131296417;
    private View view2131296422;
    private View view2131296441;
    private View view2131296430;

    @UiThread
    public EventChooseFragment_ViewBinding(final EventChooseFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnHygiene, "method 'onViewClicked'");
        view2131296417 = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the earlier one has
        // been processed, so a quick double tap opens one post screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLandscape, "method 'onViewClicked'");
        view2131296422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSafe, "method 'onViewClicked'");
        view2131296441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOther, "method 'onViewClicked'");
        view2131296430 = view;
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
        // Throws on a second call, because target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops their references to the fragment along with the views.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131296422.setOnClickListener(null);
        view2131296422 = null;
        view2131296441.setOnClickListener(null);
        view2131296441 = null;
        view2131296430.setOnClickListener(null);
        view2131296430 = null;
    }
}
