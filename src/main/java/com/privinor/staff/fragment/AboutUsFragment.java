/*
 * Shows an about screen whose title comes from a string resource and whose text is the app name
 * followed by "v" and the version name.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.R;

import app.ui.fragment.BaseTitleFragment;
import app.util.DensityUtils;

public class AboutUsFragment extends BaseTitleFragment {

    @BindView(R.id.tv_about)
    public TextView tvAbout;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public int getTitleResId() {
        return R.string.about_us;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        String name = DensityUtils.getVersionName();
        // The version is joined straight after the app name with no space, so an app name "X" and
        // version "1.2" would show "Xv1.2".
        tvAbout.setText(getString(R.string.app_name) + "v" + name);
    }
}
