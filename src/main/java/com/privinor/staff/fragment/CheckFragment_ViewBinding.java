/*
 * Connects CheckFragment to its inflated layout. It fills btnCheck, the TextViews btn1 to btn4 and
 * the Space views space3 and space4. Clicks on btn1 to btn4 go to the target's onClick through
 * debouncing listeners, so one handler tells the four buttons apart by view. unbind nulls every
 * field, detaches the four listeners and then calls the parent's unbind; calling it twice throws.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class CheckFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private CheckFragment target;

    /**
     * The four click sources are kept here so unbind can detach their listeners after the target's
     * fields are nulled.
     */
    private View viewBtn1;

    private View viewBtn2;

    private View viewBtn3;

    private View viewBtn4;

    @UiThread
    public CheckFragment_ViewBinding(final CheckFragment target, View source) {
        super(target, source);

        this.target = target;

        // btnCheck is bound as a field only; no click listener is attached to it here.
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);
        View view;
        // The view is looked up once, then cast into the field and reused as the click source.
        view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
        target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
        viewBtn1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
        target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
        viewBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
        target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", TextView.class);
        viewBtn3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The Space views are bound as fields only and take no listener.
        target.space3 = Utils.findRequiredViewAsType(source, R.id.space3, "field 'space3'", Space.class);
        view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onClick'");
        target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", TextView.class);
        viewBtn4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.space4 = Utils.findRequiredViewAsType(source, R.id.space4, "field 'space4'", Space.class);
    }

    @Override
    public void unbind() {
        CheckFragment target = this.target;
        // A repeated unbind throws, since the target was cleared the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnCheck = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.space3 = null;
        target.btn4 = null;
        target.space4 = null;

        // Each listener is removed before its reference is dropped, so the views stop calling
        // onClick on the released fragment.
        viewBtn1.setOnClickListener(null);
        viewBtn1 = null;
        viewBtn2.setOnClickListener(null);
        viewBtn2 = null;
        viewBtn3.setOnClickListener(null);
        viewBtn3 = null;
        viewBtn4.setOnClickListener(null);
        viewBtn4 = null;

        // The parent's bindings are released last, after this class's own fields.
        super.unbind();
    }
}
