/*
 * Binds ErrorFragment's prompt text and connects the repair and event buttons to its
 * onViewClicked. Both buttons use ButterKnife's debouncing listener, which drops a second click
 * that comes in too quickly. unbind removes both listeners and clears the stored views and target.
 */
package com.privinor.staff.fragment.walk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ErrorFragment_ViewBinding implements Unbinder {
    private ErrorFragment target;

    /**
     * Both button views are kept so that unbind can detach their listeners.
     */
    private View repairButton;
    private View eventButton;

    @UiThread
    public ErrorFragment_ViewBinding(final ErrorFragment target, View source) {
        this.target = target;

        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        // The description string names the handler method, so a missing button gives an error
        // naming onViewClicked.
        repairButton = Utils.findRequiredView(source, R.id.btnRepair, "method 'onViewClicked'");
        repairButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        eventButton = Utils.findRequiredView(source, R.id.btnEvent, "method 'onViewClicked'");
        eventButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorFragment target = this.target;
        // A second call to unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;

        // Removing the listeners drops the anonymous classes' references to the fragment held by
        // the buttons.
        repairButton.setOnClickListener(null);
        repairButton = null;
        eventButton.setOnClickListener(null);
        eventButton = null;
    }
}
