/*
 * Extends the recycler fragment binding with DetailFragment's draft link, its action bar and three
 * action buttons. The base constructor binds the inherited views first. The draft and button views
 * are bound next, and their clicks go to onViewClicked. unbind clears its own fields and
 * listeners, calls super.unbind last, and throws if the binding was already cleared.
 */
package com.privinor.staff.fragment.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class DetailFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private com.privinor.staff.fragment.task.DetailFragment target;

    private View viewCancel;

    private View viewDiscuss;

    private View viewFinish;

    @UiThread
    public DetailFragment_ViewBinding(final com.privinor.staff.fragment.task.DetailFragment target, View source) {
        super(target, source);
        // A typed reference of its own lets unbind reach the DetailFragment fields.
        this.target = target;

        target.tvDraft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'tvDraft'", TextView.class);
        target.lBtn = Utils.findRequiredViewAsType(source, R.id.l_btn, "field 'lBtn'", LinearLayout.class);
        // The three buttons have no fragment fields; they are stored here only so their listeners
        // can be removed.
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_discuss, "method 'onViewClicked'");
        viewDiscuss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        com.privinor.staff.fragment.task.DetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDraft = null;
        target.lBtn = null;

        // Removing the listeners drops their captured reference to the fragment.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewDiscuss.setOnClickListener(null);
        viewDiscuss = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;

        // The base binding is released last, after this binding's own views.
        super.unbind();
    }
}
