/*
 * Binds MonitorDetailFragment's header labels and date bars on top of the base recycler bindings.
 * The constructor first runs the base binding, then finds each view by id. It routes clicks on
 * lStart and lEnd to onViewClicked, which opens the date dialogs. unbind clears every field,
 * removes both click listeners and then calls the base unbind. It can run once; a repeat call
 * throws.
 */
package com.privinor.staff.fragment.monitor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class MonitorDetailFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    /**
     * A reference of its own is kept so the subclass fields can be cleared apart from the base
     * fields.
     */
    private MonitorDetailFragment target12;

    /**
     * These two views are held only so unbind can detach their click listeners.
     */
    private View startView;
    private View endView;

    @UiThread
    public MonitorDetailFragment_ViewBinding(final MonitorDetailFragment target, View source) {
        super(target, source);
        this.target12 = target;

        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
        // lStart serves as both a field and a click source, so the view is found once, cast,
        // stored and given a listener.
        View view = Utils.findRequiredView(source, R.id.lStart, "field 'lStart' and method 'onViewClicked'");
        target.lStart = Utils.castView(view, R.id.lStart, "field 'lStart'", LinearLayout.class);
        this.startView = view;
        // The debouncing listener ignores a quick second tap, so one tap does not open two date
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
        // lEnd is bound the same way as lStart.
        view = Utils.findRequiredView(source, R.id.lEnd, "field 'lEnd' and method 'onViewClicked'");
        target.lEnd = Utils.castView(view, R.id.lEnd, "field 'lEnd'", LinearLayout.class);
        this.endView = view;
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
    @Override
    public void unbind() {
        MonitorDetailFragment target = this.target12;
        // A null target means this binding was already cleared, so the method throws instead of
        // clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target12 = null;
            target.tvAddress = null;
            target.tvDeviceName = null;
            target.tvTimeStart = null;
            target.lStart = null;
            target.tvTimeEnd = null;
            target.lEnd = null;

            // Removing the listeners means no click can reach the fragment after its fields are
            // nulled.
            startView.setOnClickListener(null);
            this.startView = null;
            endView.setOnClickListener(null);
            this.endView = null;
            // The base unbind runs last, after the subclass fields and listeners are cleared.
            super.unbind();
        }
    }
}
