/*
 * Butter Knife binding for NavFragment. The constructor finds each required view in the inflated
 * layout, assigns it to the fragment's public fields, and routes clicks on the five tab buttons to
 * NavFragment.onClick through DebouncingOnClickListener. It keeps its own references to those five
 * views so that unbind can clear their listeners after the fragment's fields have been nulled.
 * unbind works only once; a second call throws IllegalStateException.
 */
package com.privinor.staff.main.nav;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class NavFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private NavFragment target;

    /**
     * Held apart from the target's fields so that the click listeners can still be removed after
     * those fields are nulled.
     */
    private View tabIndexView;
    private View tabRecordView;
    private View tabConsultView;
    private View tabMineView;
    private View tabAnalyseView;

    @UiThread
    public NavFragment_ViewBinding(final NavFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not a NavigationButton; the string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tab_item_index, "field 'tabIndex' and method 'onClick'");
        target.tabIndex = Utils.castView(view, R.id.tab_item_index, "field 'tabIndex'", NavigationButton.class);
        tabIndexView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does
        // not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_item_record, "field 'tabRecord' and method 'onClick'");
        target.tabRecord = Utils.castView(view, R.id.tab_item_record, "field 'tabRecord'", NavigationButton.class);
        tabRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_item_consult, "field 'tabConsult' and method 'onClick'");
        target.tabConsult = Utils.castView(view, R.id.tab_item_consult, "field 'tabConsult'", NavigationButton.class);
        tabConsultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_item_mine, "field 'tabMine' and method 'onClick'");
        target.tabMine = Utils.castView(view, R.id.tab_item_mine, "field 'tabMine'", NavigationButton.class);
        tabMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // lConsult and lAnalyse are plain Views with no click handler; the badge is type-checked
        // as a TextView.
        target.lConsult = Utils.findRequiredView(source, R.id.l_consult, "field 'lConsult'");
        target.tvConsultBadge = Utils.findRequiredViewAsType(source, R.id.tv_consult_badge, "field 'tvConsultBadge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab_item_analyse, "field 'tabAnalyse' and method 'onClick'");
        target.tabAnalyse = Utils.castView(view, R.id.tab_item_analyse, "field 'tabAnalyse'", NavigationButton.class);
        tabAnalyseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lAnalyse = Utils.findRequiredView(source, R.id.l_analyse, "field 'lAnalyse'");
    }

    /**
     * target is cleared first so that any later call fails on the check above; then the fragment's
     * fields are nulled, and last the click listeners are detached.
     */
    @Override
    @CallSuper
    public void unbind() {
        NavFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tabIndex = null;
        target.tabRecord = null;
        target.tabConsult = null;
        target.tabMine = null;
        target.lConsult = null;
        target.tvConsultBadge = null;
        target.tabAnalyse = null;
        target.lAnalyse = null;

        tabIndexView.setOnClickListener(null);
        tabIndexView = null;
        tabRecordView.setOnClickListener(null);
        tabRecordView = null;
        tabConsultView.setOnClickListener(null);
        tabConsultView = null;
        tabMineView.setOnClickListener(null);
        tabMineView = null;
        tabAnalyseView.setOnClickListener(null);
        tabAnalyseView = null;
    }
}
