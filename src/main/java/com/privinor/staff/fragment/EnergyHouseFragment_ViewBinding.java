/*
 * Looks up the search field, the expandable list and the index bar in the inflated layout and
 * stores them in the fragment's fields. unbind clears those fields again. Each lookup throws if
 * its id is missing or the view has a different type.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.widget.expand.AssortView;

public class EnergyHouseFragment_ViewBinding implements Unbinder {
    private EnergyHouseFragment target;

    @UiThread
    public EnergyHouseFragment_ViewBinding(EnergyHouseFragment target, View source) {
        this.target = target;

        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.eListView = Utils.findRequiredViewAsType(source, R.id.elist, "field 'eListView'", ExpandableListView.class);
        target.assortView = Utils.findRequiredViewAsType(source, R.id.assort, "field 'assortView'", AssortView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnergyHouseFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInput = null;
        target.eListView = null;
        target.assortView = null;
    }
}
