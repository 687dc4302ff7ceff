/*
 * Wires KyListFragment's views for ButterKnife. The constructor looks up each required view in
 * source, stores it in the fragment's public field, and gives the five filter views a debouncing
 * click listener that forwards to onViewClicked. It keeps its own references to those five views
 * so unbind can detach their listeners after the fragment fields are nulled. unbind works once per
 * binding, and a second call throws.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KyListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    /**
     * Set to null by unbind; while it is non-null the bindings are active.
     */
    private KyListFragment target;

    /**
     * Kept apart from the fragment fields because unbind nulls those fields before it removes the
     * listeners.
     */
    private View viewAll;
    private View viewTomorrow;
    private View viewAfter;
    private View viewOver;
    private View viewSelectTime;

    @UiThread
    public KyListFragment_ViewBinding(final KyListFragment fragment, View source) {
        super(fragment, source);
        target = fragment;
        // Fails with IllegalStateException naming the field if the layout lacks lSelect or it is
        // not a LinearLayout.
        fragment.lSelect = Utils.findRequiredViewAsType(source, R.id.lSelect, "field 'lSelect'", LinearLayout.class);
        View view;
        // The description names both the field and the method, so a lookup error points to both.
        view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onViewClicked'");
        fragment.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
        viewAll = view;
        // The debouncing listener drops a click that comes too soon after another, so one quick
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTomorrow, "field 'tvTomorrow' and method 'onViewClicked'");
        fragment.tvTomorrow = Utils.castView(view, R.id.tvTomorrow, "field 'tvTomorrow'", TextView.class);
        viewTomorrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAfter, "field 'tvAfter' and method 'onViewClicked'");
        fragment.tvAfter = Utils.castView(view, R.id.tvAfter, "field 'tvAfter'", TextView.class);
        viewAfter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOver, "field 'tvOver' and method 'onViewClicked'");
        fragment.tvOver = Utils.castView(view, R.id.tvOver, "field 'tvOver'", TextView.class);
        viewOver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSelectTime, "field 'tvSelectTime' and method 'onViewClicked'");
        fragment.tvSelectTime = Utils.castView(view, R.id.tvSelectTime, "field 'tvSelectTime'", TextView.class);
        viewSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the fragment fields be cleared after this.target has been nulled.
        KyListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before any other step, so a second unbind reaches the check above and throws.
        this.target = null;

        target.lSelect = null;
        target.tvAll = null;
        target.tvTomorrow = null;
        target.tvAfter = null;
        target.tvOver = null;
        target.tvSelectTime = null;

        // Removing the listeners stops these views from keeping a reference to the fragment.
        viewAll.setOnClickListener(null);
        viewAll = null;
        viewTomorrow.setOnClickListener(null);
        viewTomorrow = null;
        viewAfter.setOnClickListener(null);
        viewAfter = null;
        viewOver.setOnClickListener(null);
        viewOver = null;
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;

        // The base binding is released last, after this class has cleared its own views.
        super.unbind();
    }
}
