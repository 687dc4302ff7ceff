/*
 * Opens CheckFragment inside the activity_general layout, and starts that fragment while the base
 * class checks the launch arguments.
 */
package com.privinor.staff.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.privinor.staff.R;

import app.base.BaseFragmentActivity;
import app.ui.fragment.BaseFragment;

public class CheckActivity extends BaseFragmentActivity {

    private Class<? extends BaseFragment> fragmentClass;

    @Override
    public Class<? extends BaseFragment> getFragmentClass() {
        // Always returns CheckFragment.class; the fragmentClass field is not consulted here.
        return CheckFragment.class;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isArgumentsValid(Bundle savedInstanceState) {
        // Starts the fragment before the base validation runs, so it is started whatever super
        // returns.
        startTypedFragment(savedInstanceState);
        return super.isArgumentsValid(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_general;
    }
}
