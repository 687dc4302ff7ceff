/*
 * Connects ChooseFragment's three view fields to views found by id in the inflated layout, and
 * sends clicks on the btnSafe view to onViewClicked. All binding happens in the constructor.
 * unbind can run only once: it nulls the fields and removes the click listener so nothing keeps
 * the views alive. A second call throws.
 */
package com.privinor.staff.fragment.safe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChooseFragment_ViewBinding implements Unbinder {
    public ChooseFragment target;

    public View btnSafeView;

    @UiThread
    public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        // The button is not a field on the fragment, so it is kept here only so that unbind can
        // remove its listener.
        btnSafeView = Utils.findRequiredView(source, R.id.btnSafe, "method 'onViewClicked'");
        // Butter Knife's debouncing listener ignores a second click that arrives before the first
        // has been handled, then forwards to the fragment.
        btnSafeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseFragment target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of working on fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvText = null;
        target.tvContent = null;

        btnSafeView.setOnClickListener(null);
        btnSafeView = null;
    }
}
