/*
 * Connects EventPostFragment's annotated view fields and click handler to its inflated layout. The
 * constructor looks up each required view in the source, assigns it to the target and routes
 * clicks on lPerson, lHouseCode and lFrom to onViewClicked through DebouncingOnClickListener.
 * unbind undoes both steps and can run only once per binding.
 */
package com.privinor.staff.fragment;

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

public class EventPostFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private EventPostFragment target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View lPersonView;
    private View lHouseCodeView;
    private View lFromView;

    @UiThread
    public EventPostFragment_ViewBinding(final EventPostFragment target, View source) {
        this.target = target;

        // Each lookup passes a description naming the field, which the ButterKnife helpers use in
        // the error raised when the view is missing or of the wrong type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.lZone = Utils.findRequiredViewAsType(source, R.id.lZone, "field 'lZone'", LinearLayout.class);
        target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tvZoneName, "field 'tvZoneName'", TextView.class);
        target.tvHouseCode = Utils.findRequiredViewAsType(source, R.id.tvHouseCode, "field 'tvHouseCode'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // lPerson is both a bound field and a click source, so it is found once, cast for the
        // field and given the listener; lHouseCode and lFrom are only click sources and get no
        // field.
        View view = Utils.findRequiredView(source, R.id.lPerson, "field 'lPerson' and method 'onViewClicked'");
        target.lPerson = Utils.castView(view, R.id.lPerson, "field 'lPerson'", LinearLayout.class);
        lPersonView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not open the same
        // picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lHouseCode, "method 'onViewClicked'");
        lHouseCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lFrom, "method 'onViewClicked'");
        lFromView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EventPostFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.etContent = null;
        target.tvSub = null;
        target.tvDes = null;
        target.lZone = null;
        target.tvZoneName = null;
        target.tvHouseCode = null;
        target.etMobile = null;
        target.tvTip = null;
        target.lPerson = null;
        target.tvPerson = null;
        target.tvFrom = null;

        // Listeners are removed before the view references are dropped so the views no longer call
        // back into the fragment.
        lPersonView.setOnClickListener(null);
        lPersonView = null;
        lHouseCodeView.setOnClickListener(null);
        lHouseCodeView = null;
        lFromView.setOnClickListener(null);
        lFromView = null;
    }
}
