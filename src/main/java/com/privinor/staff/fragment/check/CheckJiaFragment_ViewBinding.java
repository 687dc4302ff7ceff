/*
 * Binds CheckJiaFragment's annotated views to the inflated layout: the constructor finds four
 * views in source, stores them in the fragment's fields and sends btn1 and btn2 clicks to its
 * onClick. unbind reverses this, and a second call throws.
 */
package com.privinor.staff.fragment.check;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class CheckJiaFragment_ViewBinding implements Unbinder {
    private CheckJiaFragment target;

    private View btn1View;
    private View btn2View;

    @UiThread
    public CheckJiaFragment_ViewBinding(final CheckJiaFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or has the wrong type, and the quoted text names
        // the field in the error message.
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
        target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
        btn1View = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so
        // rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
        target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckJiaFragment target = this.target;
        // Clearing target first makes a second unbind fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCheck = null;
        target.mRecyclerView = null;
        target.btn1 = null;
        target.btn2 = null;

        // Removing the listeners stops these views from keeping a reference to the fragment.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
    }
}
