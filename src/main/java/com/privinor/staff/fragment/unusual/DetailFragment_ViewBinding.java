/*
 * Binds five views of a DetailFragment's layout into its fields and releases them again. The
 * constructor looks up each id under the given root view and casts it to the declared type. unbind
 * nulls the same fields and works once per binding, since a second call finds the stored target
 * already cleared and throws.
 */
package com.privinor.staff.fragment.unusual;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;

public class DetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes any later unbind call fail fast.
     */
    private DetailFragment target;

    @UiThread
    public DetailFragment_ViewBinding(DetailFragment target, View source) {
        this.target = target;

        target.lButton = Utils.findRequiredViewAsType(source, R.id.lButton, "field 'lButton'", LinearLayout.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        target.lImg1 = Utils.findRequiredViewAsType(source, R.id.l_img1, "field 'lImg1'", LinearLayout.class);
        target.lImg2 = Utils.findRequiredViewAsType(source, R.id.l_img2, "field 'lImg2'", LinearLayout.class);
        target.lImg3 = Utils.findRequiredViewAsType(source, R.id.l_img3, "field 'lImg3'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lButton = null;
        target.tvText = null;
        target.lImg1 = null;
        target.lImg2 = null;
        target.lImg3 = null;
    }
}
