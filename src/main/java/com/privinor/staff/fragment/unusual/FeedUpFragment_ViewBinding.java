/*
 * Connects a FeedUpFragment to its input field and error layout by looking up the required ids
 * under the root view, and releases both fields on unbind. Unbinding twice throws, because the
 * first call clears the stored target.
 */
package com.privinor.staff.fragment.unusual;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

public class FeedUpFragment_ViewBinding implements Unbinder {
    private FeedUpFragment target;

    @UiThread
    public FeedUpFragment_ViewBinding(FeedUpFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here, when the binding is created.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInput = null;
        target.mErrorLayout = null;
    }
}
