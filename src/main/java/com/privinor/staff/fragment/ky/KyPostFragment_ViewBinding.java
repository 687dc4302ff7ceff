/*
 * Connects KyPostFragment's bound fields and its onViewClicked handler to the views of the
 * inflated layout: the constructor looks up each id in source and assigns the matching public
 * field, and unbind undoes it. The three clickable rows, lHouseCode, lPerson and lTime, get
 * DebouncingOnClickListener wrappers that forward to onViewClicked, which switches on the view id.
 * lTime is bound only for its click, so the fragment has no field for it.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZGridView;

public class KyPostFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private KyPostFragment target;

    /**
     * These row views are kept only so that unbind can remove their click listeners.
     */
    private View lHouseCodeView;
    private View lPersonView;
    private View lTimeView;

    @UiThread
    public KyPostFragment_ViewBinding(final KyPostFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, so the
        // layout must contain every id used here.
        target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source,R.id.et_content, "field 'etContent'", EditText.class);
        target.gvKyType = Utils.findRequiredViewAsType(source,R.id.gv_kyType, "field 'gvKyType'", ZGridView.class);
        View view = Utils.findRequiredView(source,R.id.lHouseCode, "field 'lHouseCode' and method 'onViewClicked'");
        target.lHouseCode = Utils.castView(view,R.id.lHouseCode, "field 'lHouseCode'", LinearLayout.class);
        lHouseCodeView = view;
        // The debouncing wrapper ignores further clicks until the main thread has handled the
        // first, so a double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lZone = Utils.findRequiredViewAsType(source, R.id.lZone, "field 'lZone'", LinearLayout.class);
        target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tvZoneName, "field 'tvZoneName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvHouseCode = Utils.findRequiredViewAsType(source, R.id.tvHouseCode, "field 'tvHouseCode'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tvSelectTime, "field 'tvSelectTime'", TextView.class);

        View view1 = Utils.findRequiredView(source,R.id.lPerson, "field 'lPerson' and method 'onViewClicked'");
        target.lPerson = Utils.castView(view1, R.id.lPerson, "field 'lPerson'", LinearLayout.class);
        lPersonView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);

        // Bound for its click only; the description names just the method.
        View view2 = Utils.findRequiredView(source,R.id.lTime, "method 'onViewClicked'");
        lTimeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind a second time throws IllegalStateException.
        KyPostFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields are nulled so the fragment keeps no views after its view is destroyed.
        target.ivType = null;
        target.etContent = null;
        target.gvKyType = null;
        target.lHouseCode = null;
        target.lZone = null;

        target.tvZoneName = null;
        target.tvAddress = null;
        target.tvHouseCode = null;
        target.etMobile = null;
        target.tvSelectTime = null;
        target.lPerson = null;
        target.tvPerson = null;

        // Removing the listeners means these views no longer refer to the fragment.
        lHouseCodeView.setOnClickListener(null);
        lHouseCodeView = null;
        lPersonView.setOnClickListener(null);
        lPersonView = null;
        lTimeView.setOnClickListener(null);
        lTimeView = null;
    }
}
