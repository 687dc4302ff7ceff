/*
 * Connects ItemDetailFragment's annotated fields to the views in its inflated layout and sends
 * clicks on the three add icons to the fragment's onViewClicked. The constructor has to run on the
 * UI thread against the fragment's root view before the fragment touches its fields. unbind undoes
 * both steps: it clears the fields and removes the click listeners. It can run only once per
 * binding.
 */
package com.privinor.staff.fragment.inspect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

public class ItemDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which makes a null value the sign that this binding has already been
     * released.
     */
    private ItemDetailFragment target;

    /**
     * Keep the clicked views for ivAdd1, ivAdd2 and ivAdd3, in that order of the three fields, so
     * unbind can detach their listeners after the fragment's fields are nulled.
     */
    private View view2131296700;
    private View view2131296702;
    private View view2131296701;

    @UiThread
    public ItemDetailFragment_ViewBinding(final ItemDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field and method in this description
        // string when the layout lacks the id, so a renamed view id fails when the screen opens
        // rather than on first use.
        view = Utils.findRequiredView(source, R.id.ivAdd1, "field 'ivAdd1' and method 'onViewClicked'");
        target.ivAdd1 = Utils.castView(view, R.id.ivAdd1, "field 'ivAdd1'", ImageView.class);
        view2131296700 = view;
        // Butterknife's DebouncingOnClickListener ignores a tap that arrives before the previous
        // tap has finished being handled, which keeps a double tap from adding two fragments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivAdd2, "field 'ivAdd2' and method 'onViewClicked'");
        target.ivAdd2 = Utils.castView(view, R.id.ivAdd2, "field 'ivAdd2'", ImageView.class);
        view2131296702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivAdd3, "field 'ivAdd3' and method 'onViewClicked'");
        target.ivAdd3 = Utils.castView(view, R.id.ivAdd3, "field 'ivAdd3'", ImageView.class);
        view2131296701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.l3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l3'", LinearLayout.class);
        target.lBtn = Utils.findRequiredViewAsType(source, R.id.lBtn, "field 'lBtn'", LinearLayout.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", Button.class);
        target.mRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView3, "field 'mRecyclerView3'", RecyclerView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemDetailFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAdd1 = null;
        target.mRecyclerView1 = null;
        target.ivAdd2 = null;
        target.mRecyclerView2 = null;
        target.ivAdd3 = null;
        target.l3 = null;
        target.lBtn = null;
        target.btnRight = null;
        target.mRecyclerView3 = null;
        target.mErrorLayout = null;

        // Removing the listeners stops these views from calling onViewClicked on a fragment whose
        // fields are now null.
        view2131296700.setOnClickListener(null);
        view2131296700 = null;
        view2131296702.setOnClickListener(null);
        view2131296702 = null;
        view2131296701.setOnClickListener(null);
        view2131296701 = null;
    }
}
