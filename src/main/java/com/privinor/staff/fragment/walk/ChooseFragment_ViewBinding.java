/*
 * Binds ChooseFragment's list and location buttons to fields and sends taps on those two and on
 * the scan button to onViewClicked, passing the tapped view so it can switch on the id. Each view
 * is also kept here so that unbind can remove its listener after clearing the fields. A second
 * unbind throws.
 */
package com.privinor.staff.fragment.walk;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ChooseFragment_ViewBinding implements Unbinder {
    private ChooseFragment target;

    /**
     * Holds one reference per clicked view, including the scan button, which has no field in the
     * fragment.
     */
    private View btnListView;
    private View btnLocationView;
    private View btnScanView;

    @UiThread
    public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.btnList, "field 'btnList' and method 'onViewClicked'");
        target.btnList = Utils.castView(view, R.id.btnList, "field 'btnList'", LinearLayout.class);
        btnListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btnLocation, "field 'btnLocation' and method 'onViewClicked'");
        target.btnLocation = Utils.castView(view2, R.id.btnLocation, "field 'btnLocation'", LinearLayout.class);
        btnLocationView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The scan button is looked up only for its click, so nothing is stored on the fragment
        // and the message names just the method.
        View view3 = Utils.findRequiredView(source, R.id.btnScan, "method 'onViewClicked'");
        btnScanView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnList = null;
        target.btnLocation = null;

        // Setting null also removes any listener placed later on the same view, such as those the
        // fragment sets after its zone request.
        btnListView.setOnClickListener(null);
        btnListView = null;
        btnLocationView.setOnClickListener(null);
        btnLocationView = null;
        btnScanView.setOnClickListener(null);
        btnScanView = null;
    }
}
