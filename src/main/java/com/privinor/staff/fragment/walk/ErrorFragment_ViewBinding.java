package com.privinor.staff.fragment.walk;

import android.view.View;
import android.widget.TextView;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;

import c.c.c_2;
import c.c.f_2;

import com.privinor.staff.R;

/**
 * Binds ErrorFragment's text view and routes both button clicks to onViewClicked.
 */
public class ErrorFragment_ViewBinding implements Unbinder {
    private ErrorFragment target;

    private View repairButton;
    private View eventButton;

    @u0
    public ErrorFragment_ViewBinding(final ErrorFragment target, View source) {
        this.target = target;

        target.tvText = f_2.f(source, R.id.tvText, "field 'tvText'", TextView.class);
        // The button views are kept so unbind can detach their listeners, which hold a reference
        // to the fragment.
        repairButton = f_2.e(source, R.id.btnRepair, "method 'onViewClicked'");
        repairButton.setOnClickListener(new c_2() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
        eventButton = f_2.e(source, R.id.btnEvent, "method 'onViewClicked'");
        eventButton.setOnClickListener(new c_2() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @i_2
    public void unbind() {
        ErrorFragment target = this.target;
        // A second unbind throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;

        // Listeners are removed before the references are dropped so the buttons no longer call
        // into the unbound fragment.
        repairButton.setOnClickListener(null);
        repairButton = null;
        eventButton.setOnClickListener(null);
        eventButton = null;
    }
}
