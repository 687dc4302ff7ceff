/*
 * Finds the input, score text and score row of ItemPostFragment's layout and stores them in its
 * fields; unbind nulls them and throws if it is called a second time.
 */
package com.privinor.staff.fragment.inspect;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.staff.R;

public class ItemPostFragment_ViewBinding implements Unbinder {
    private ItemPostFragment target;

    @UiThread
    public ItemPostFragment_ViewBinding(ItemPostFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks that id or the
        // view has another type.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.lScore = Utils.findRequiredViewAsType(source, R.id.lScore, "field 'lScore'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemPostFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call throws instead of running again.
        this.target = null;

        target.etInput = null;
        target.tvScore = null;
        target.lScore = null;
    }
}
