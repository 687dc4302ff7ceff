/*
 * Builds on the base recycler binding to attach DetailFragment's three action buttons and the bar
 * that holds them. Clicks on any button go to the single onViewClicked, which tells them apart by
 * view id. The superclass constructor runs first, so the base fields are bound before these ones.
 * unbind clears this class's fields and listeners before handing over to the superclass, and a
 * second call throws.
 */
package com.privinor.staff.fragment.safe;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    public DetailFragment target;

    public View btnLeftView;
    public View btnMidView;
    public View btnRightView;

    @UiThread
    public DetailFragment_ViewBinding(final DetailFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Each button is found once as a plain View and cast to Button for the field. It is also
        // kept as a View here so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMid, "field 'btnMid' and method 'onViewClicked'");
        target.btnMid = Utils.castView(view, R.id.btnMid, "field 'btnMid'", Button.class);
        btnMidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bar has no click handler, so only its field is bound.
        target.lBtn = Utils.findRequiredViewAsType(source, R.id.lBtn, "field 'lBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DetailFragment target = this.target;
        // A null target means unbind already ran. Failing here stops the superclass cleanup from
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLeft = null;
        target.btnMid = null;
        target.btnRight = null;
        target.lBtn = null;

        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnMidView.setOnClickListener(null);
        btnMidView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;

        // Base cleanup runs last, after this class has released everything it set up.
        super.unbind();
    }
}
