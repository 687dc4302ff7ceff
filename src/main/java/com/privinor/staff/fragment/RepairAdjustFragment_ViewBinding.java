/*
 * Binds RepairAdjustFragment's two spinners and their two container layouts by resource id,
 * checking each for its expected class, and unbind nulls them again. A lookup throws if a view is
 * missing or of another type. unbind throws once the bindings are already cleared, and any
 * override of it must call through to it.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class RepairAdjustFragment_ViewBinding implements Unbinder {
    private RepairAdjustFragment target;

    @UiThread
    public RepairAdjustFragment_ViewBinding(RepairAdjustFragment target, View source) {
        this.target = target;

        target.spBig = Utils.findRequiredViewAsType(source, R.id.sp_big, "field 'spBig'", Spinner.class);
        target.lBig = Utils.findRequiredViewAsType(source, R.id.li_big, "field 'lBig'", LinearLayout.class);
        target.spSmall = Utils.findRequiredViewAsType(source, R.id.sp_small, "field 'spSmall'", Spinner.class);
        target.lSmall = Utils.findRequiredViewAsType(source, R.id.li_small, "field 'lSmall'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairAdjustFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spBig = null;
        target.lBig = null;
        target.spSmall = null;
        target.lSmall = null;
    }
}
