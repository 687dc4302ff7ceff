/*
 * Entry screen for reports. Its button opens ReportPostFragment with an empty bundle, and the
 * right-hand "history" title action opens ReportListFragment; the button click is wired by the
 * matching ViewBinding class through the OnClick annotation.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.privinor.staff.R;

import app.ui.fragment.BaseTitleFragment;
import app.list.fragments.ReportListFragment;

public class ReportChooseFragment extends BaseTitleFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        setRightTextAction("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new ReportListFragment());
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_report_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.report;
    }

    @OnClick(R.id.btnReport)
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        addFragmentWithBundle(new ReportPostFragment(), bundle);
    }
}
