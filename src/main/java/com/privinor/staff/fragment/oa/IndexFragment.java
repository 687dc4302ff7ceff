/*
 * Two-tab pager for approvals. initPages builds the tab titles and two ListFragment pages in
 * matching order: tab 0 passes "status" 0 and tab 1 passes "status" 1, which ListFragment reads to
 * choose its mode. initViews sets the title text after the base setup.
 */
package com.privinor.staff.fragment.oa;

import android.os.Bundle;
import android.view.View;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseViewPagerFragment2;

import java.util.ArrayList;

public class IndexFragment extends BaseViewPagerFragment2 {

    private boolean selected;
    private String title;

    @Override
    public void initPages() {
        // titles[i] labels pages.get(i), so both must keep the same order and length.
        titles = new String[]{"待我审批的", "我已审批的"};
        pages = new ArrayList<>();
        Bundle b1 = new Bundle();
        b1.putInt("status", 0);
        pages.add(new PageInfo(ListFragment.class, b1));

        Bundle b2 = new Bundle();
        b2.putInt("status", 1);
        pages.add(new PageInfo(ListFragment.class, b2));
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        setTitleText("我审批的");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_oa_index;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }
}
