/*
 * Connects the search box of UserInfoFragment to the et_input view after the base binding, and
 * clears it on unbind before the base unbind. A second unbind throws.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

import butterknife.internal.Utils;

public class UserInfoFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private UserInfoFragment target;

    @UiThread
    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        super(target, source);

        this.target = target;

        // Fails at bind time if the layout lacks et_input or if that view is not an EditText.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    }

    @Override
    public void unbind() {
        UserInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInput = null;

        super.unbind();
    }
}
