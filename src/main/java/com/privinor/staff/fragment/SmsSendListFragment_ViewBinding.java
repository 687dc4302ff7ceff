/*
 * Connects the view fields of SmsSendListFragment to their views in the inflated layout, after the
 * base class binds its own. unbind clears these fields before calling the base unbind, and it may
 * run only once per binding.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;
import com.privinor.staff.widget.expand.AssortView;

import butterknife.internal.Utils;

public class SmsSendListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private SmsSendListFragment target;

    @UiThread
    public SmsSendListFragment_ViewBinding(SmsSendListFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required, so a missing id or a view of another type fails here with the
        // quoted field name in the message.
        target.assortView = Utils.findRequiredViewAsType(source, R.id.assort, "field 'assortView'", AssortView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
        target.lSearch = Utils.findRequiredViewAsType(source, R.id.lSearch, "field 'lSearch'", RelativeLayout.class);
        target.lDate = Utils.findRequiredViewAsType(source, R.id.lDate, "field 'lDate'", LinearLayout.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    }

    @Override
    public void unbind() {
        SmsSendListFragment target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.assortView = null;
        target.etInput = null;
        target.lSearch = null;
        target.lDate = null;
        target.tvTimeEnd = null;

        super.unbind();
    }
}
