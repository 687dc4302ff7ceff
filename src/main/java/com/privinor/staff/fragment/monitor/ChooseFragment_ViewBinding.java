/*
 * Connects ChooseFragment to its layout. The constructor binds btnAlarm as a field and routes
 * clicks on both btnAlarm and btnMonitor to onViewClicked. It keeps each clicked view so unbind
 * can detach its listener. unbind may run once per binding; a second call throws.
 */
package com.privinor.staff.fragment.monitor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChooseFragment_ViewBinding implements Unbinder {
    private ChooseFragment target;

    /**
     * These are kept only so unbind can reach the views and remove their listeners.
     */
    private View alarmView;
    private View monitorView;

    @UiThread
    public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
        this.target = target;

        // The one view found here serves as both the btnAlarm field and a click source, so it is
        // cast once and reused.
        View view = Utils.findRequiredView(source, R.id.btnAlarm, "field 'btnAlarm' and method 'onViewClicked'");
        target.btnAlarm = Utils.castView(view, R.id.btnAlarm, "field 'btnAlarm'", LinearLayout.class);
        this.alarmView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a double
        // tap does not open two fragments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // btnMonitor gets a listener but no field, so the fragment cannot reach this view
        // directly.
        view = Utils.findRequiredView(source, R.id.btnMonitor, "method 'onViewClicked'");
        this.monitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Binding接口解绑时的操作
     */
    @CallSuper
    @Override
    public void unbind() {
        ChooseFragment target = this.target;
        // A null target means unbind already ran, and that is reported as an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.btnAlarm = null;

            // Removing the listeners stops clicks from reaching a fragment that has been unbound.
            alarmView.setOnClickListener(null);
            alarmView = null;
            monitorView.setOnClickListener(null);
            monitorView = null;
        }
    }
}
