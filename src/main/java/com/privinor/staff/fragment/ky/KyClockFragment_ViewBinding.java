/*
 * Connects KyClockFragment's view fields to the views in its layout by id. It routes clicks on the
 * submit and three camera views to the fragment's onClick. Each lookup throws if its id is missing
 * from the source view. unbind clears the fragment's fields and detaches the click listeners.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class KyClockFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which makes a second unbind throw.
     */
    private KyClockFragment target;

    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    @UiThread
    public KyClockFragment_ViewBinding(final KyClockFragment target, View source) {
        this.target = target;

        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", LinearLayout.class);
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);
        View view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", LinearLayout.class);
        view1 = view;
        // The debouncing listener ignores a click that arrives while another click is still being
        // handled. It then forwards to the fragment's single onClick, which switches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCamera1, "field 'btnCamera1' and method 'onClick'");
        target.btnCamera1 = Utils.castView(view, R.id.btnCamera1, "field 'btnCamera1'", ImageView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCamera2, "field 'btnCamera2' and method 'onClick'");
        target.btnCamera2 = Utils.castView(view, R.id.btnCamera2, "field 'btnCamera2'", ImageView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCamera3, "field 'btnCamera3' and method 'onClick'");
        target.btnCamera3 = Utils.castView(view, R.id.btnCamera3, "field 'btnCamera3'", ImageView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The spacers stay plain View fields, so no cast is needed.
        target.space2 = Utils.findRequiredView(source, R.id.space2, "field 'space2'");
        target.space3 = Utils.findRequiredView(source, R.id.space3, "field 'space3'");
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KyClockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRefresh = null;
        target.btnCheck = null;
        target.btnSubmit = null;
        target.btnCamera1 = null;
        target.btnCamera2 = null;
        target.btnCamera3 = null;
        target.space2 = null;
        target.space3 = null;
        target.tvText = null;
        target.tvTime = null;
        target.tvLocation = null;

        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
