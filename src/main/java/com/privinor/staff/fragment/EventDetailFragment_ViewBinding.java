/*
 * Binds EventDetailFragment's views for Butter Knife. The constructor looks up the three buttons
 * and the button row in the inflated layout, writes them into the fragment's public fields, and
 * routes clicks on each button to onViewClicked. The buttons are also kept in this class's own
 * fields, so unbind can detach their listeners after clearing the fragment's references and then
 * hand over to the base binding.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class EventDetailFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private EventDetailFragment target;
    private View viewBtnLeft;
    private View viewBtnMid;
    private View viewBtnRight;

    @UiThread
    public EventDetailFragment_ViewBinding(final EventDetailFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field and method in that error. DebouncingOnClickListener drops a click that
        // arrives while another is still pending, so one quick double tap does not open two
        // screens.
        view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
        viewBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMid, "field 'btnMid' and method 'onViewClicked'");
        target.btnMid = Utils.castView(view, R.id.btnMid, "field 'btnMid'", Button.class);
        viewBtnMid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lBtn = Utils.findRequiredViewAsType(source, R.id.lBtn, "field 'lBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EventDetailFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.btnLeft = null;
        target.btnMid = null;
        target.btnRight = null;
        target.lBtn = null;


        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewBtnMid.setOnClickListener(null);
        viewBtnMid = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;

        // The base binding is released last, after this class's own views and listeners.
        super.unbind();
    }
}
