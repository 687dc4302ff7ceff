/*
 * Binds the views of KySearchFragment's layout on top of the base recycler bindings. The
 * constructor runs the base binding first and then looks up the input box, search bar, date bar
 * and end-time label by id. unbind clears these four fields and then hands off to the base unbind.
 * It keeps its own reference to the target so it can clear the subclass fields.
 */
package com.privinor.staff.fragment.ky;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment_ViewBinding;

public class KySearchFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private KySearchFragment target11;

    @UiThread
    public KySearchFragment_ViewBinding(KySearchFragment target, View source) {
        super(target, source);
        this.target11 = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
        target.lSearch = Utils.findRequiredViewAsType(source, R.id.lSearch, "field 'lSearch'", RelativeLayout.class);
        target.lDate = Utils.findRequiredViewAsType(source, R.id.lDate, "field 'lDate'", LinearLayout.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    }

    /**
     * Binding接口解绑时的操作
     */
    @Override
    public void unbind() {
        // A second call finds target11 already null and throws instead of clearing twice.
        KySearchFragment target = this.target11;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target11 = null;
            target.etInput = null;
            target.lSearch = null;
            target.lDate = null;
            target.tvTimeEnd = null;

            // The subclass fields are nulled before the base unbind runs.
            super.unbind();
        }
    }
}
