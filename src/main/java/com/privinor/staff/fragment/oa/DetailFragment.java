/*
 * Screen with back navigation that shows the view_oa_header layout and has no title resource and
 * no data of its own; ListFragment opens it without arguments on any row tap.
 */
package com.privinor.staff.fragment.oa;

import android.view.View;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseBackFragment;

public class DetailFragment extends BaseBackFragment {

    @Override
    public void initViews(View view) {
        super.initViews(view);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_oa_header;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }
}
