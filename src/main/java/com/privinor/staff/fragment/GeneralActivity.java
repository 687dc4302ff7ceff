/*
 * Chooses which fragment to host from the launch arguments in isArgumentsValid, and exposes it
 * through getFragmentClass. That getter returns null until isArgumentsValid has run.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;

import app.base.BaseFragmentActivity;
import app.ui.fragment.BaseFragment;
import app.util.IntentRouter;

/**
 * Hosts the fragment class passed in the "r_id" extra, with the intent extras as its arguments;
 * without "r_id" (AppStart, PrivacyDialog) it hosts LoginFragment.
 */
public class GeneralActivity extends BaseFragmentActivity {

    private Class<? extends BaseFragment> fragmentClass;

    @Override
    public Class<? extends BaseFragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * "allowJump" (default true) sends a logged-out user on to the login screen instead of the
     * requested one; the routes that must open without a login pass false.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean isArgumentsValid(Bundle args) {
        fragmentClass = LoginFragment.class;
        if (args != null && args.getSerializable("r_id") != null) {
            fragmentClass = (Class<? extends BaseFragment>) args.getSerializable("r_id");
        }
        // A null bundle counts as allowJump true. For example, with allowJump true, a target other
        // than LoginFragment and no logged-in user, openLogin runs and false is returned, so
        // startTypedFragment and the base check are skipped.
        boolean allowJump = args == null || args.getBoolean("allowJump", true);
        if (allowJump && fragmentClass != LoginFragment.class && !AppContext.getInstance2().isLoggedIn()) {
            IntentRouter.openLogin(this);
            return false;
        }
        // startTypedFragment runs with the same arguments before the base validation.
        startTypedFragment(args);
        return super.isArgumentsValid(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_general;
    }
}
