/*
 * Fills one text view with the job name saved in default preferences under "job_name". It shows an
 * empty string when nothing was saved there.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.TextView;

import com.privinor.staff.R;

import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;

/**
 * Job responsibilities page, opened from the Mine tab (l_responsibility) with no arguments. It
 * shows the user's job post as stored at login; no endpoint for the responsibilities is known.
 */
public class JobResponsibilityFragment extends BaseTitleFragment {
    public TextView tvJob;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_job_responsibility;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitleText("岗位职责");
        // tvJob has no binding annotation, so it is looked up by hand after super.initView has
        // inflated the layout.
        tvJob = view.findViewById(R.id.tv_job);
        tvJob.setText(AppApplication.getDefaultPrefs().getString("job_name", ""));
    }
}
