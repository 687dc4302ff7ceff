/*
 * Wires PatrolFragment's views and click handling to its layout through ButterKnife. The
 * constructor looks up each required view by id and stores it in the fragment's public field.
 * Clicks on lTitleSub, lBack and lAdd all go to the single onViewClicked method, which tells them
 * apart by view id. The clicked views are also kept in this object so unbind can detach their
 * listeners later. Binding needs an inflated layout, and unbind may run only once because a second
 * call throws.
 */
package com.privinor.staff.fragment.patrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

public class PatrolFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private com.privinor.staff.fragment.patrol.PatrolFragment target;

    /**
     * Kept so unbind can still remove the click listener after the fragment's own field has been
     * cleared.
     */
    private View viewTitleSub;

    /**
     * lBack and lAdd have no fragment field, so these references are the only way unbind can reach
     * them.
     */
    private View viewBack;

    private View viewAdd;

    @UiThread
    public PatrolFragment_ViewBinding(final com.privinor.staff.fragment.patrol.PatrolFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the layout lacks the id or
        // the view has another type, so a broken layout shows up at bind time rather than as a
        // later null.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
        target.tvTitleStatus = Utils.findRequiredViewAsType(source, R.id.tvTitleStatus, "field 'tvTitleStatus'", TextView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
        target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tvTitleTime, "field 'tvTitleTime'", TextView.class);
        // lTitleSub is both a field and a click target, so it is found once as a plain View, cast
        // for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.lTitleSub, "field 'lTitleSub' and method 'onViewClicked'");
        target.lTitleSub = Utils.castView(view, R.id.lTitleSub, "field 'lTitleSub'", LinearLayout.class);
        viewTitleSub = view;
        // The debouncing listener drops repeat taps that arrive before the previous click has
        // finished dispatching, then passes the tapped view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lTime = Utils.findRequiredViewAsType(source, R.id.lTime, "field 'lTime'", LinearLayout.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lBack, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lAdd, "method 'onViewClicked'");
        viewAdd = view;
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
        com.privinor.staff.fragment.patrol.PatrolFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.mRecyclerView = null;
        target.mErrorLayout = null;
        target.tvTitleStatus = null;
        target.tvTitleName = null;
        target.tvTitleTime = null;
        target.lTitleSub = null;
        target.lTime = null;
        target.ivPhoto = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping the released fragment reachable.
        viewTitleSub.setOnClickListener(null);
        viewTitleSub = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
