/*
 * Reuses WebFragment unchanged apart from its layout, which adds lBottom. lBottom is bound here,
 * but nothing in this class uses it.
 */
package com.privinor.staff.fragment.oa;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.privinor.staff.R;
import com.privinor.staff.fragment.WebFragment;

/**
 * WebFragment for the flow pages (approval detail, applications, salary slip): title and url
 * arguments, with a bottom bar under the page.
 */
public class WebCheckFragment extends WebFragment {

    @BindView(R.id.lBottom)
    public LinearLayout lBottom;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_web_check;
    }
}
