/*
 * Connects DetailFragment's nine annotated view fields to the inflated layout by id.
 * Utils.findRequiredViewAsType fails on a missing or wrong-typed view, and its description string
 * names the field in that error. unbind clears the target and every field so views are not held
 * after the layout is gone.
 */
package com.privinor.staff.fragment.walk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

public class DetailFragment_ViewBinding implements Unbinder {
    private DetailFragment target;

    @UiThread
    public DetailFragment_ViewBinding(DetailFragment target, View source) {
        this.target = target;

        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        // The layout id tvReasonTitle is bound to the field tvHead; renaming either one means
        // changing this line.
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvReasonTitle, "field 'tvHead'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailFragment target = this.target;
        // A second call to unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes the check above catch repeated calls.
        this.target = null;

        target.tvDeviceName = null;
        target.tvTime = null;
        target.tvStatus = null;
        target.tvHead = null;
        target.tvContent = null;
        target.tvPhoto = null;
        target.recyclerView = null;
        target.tvName = null;
        target.mErrorLayout = null;
    }
}
