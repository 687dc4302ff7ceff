/*
 * Looks up the pinned-section list and the refresh layout by id and stores them in the fragment's
 * fields; unbind clears them again. Each lookup throws if its view is missing or has a different
 * type.
 */
package com.privinor.staff.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.SuperRefreshLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

public class EnergyListFragment_ViewBinding implements Unbinder {
    private EnergyListFragment target;

    @UiThread
    public EnergyListFragment_ViewBinding(EnergyListFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PinnedSectionListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superRefreshLayout, "field 'mRefreshLayout'", SuperRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnergyListFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mRefreshLayout = null;
    }
}
