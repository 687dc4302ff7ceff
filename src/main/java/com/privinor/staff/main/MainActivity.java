/*
 * Hosts the bottom tab bar and forwards tab changes to it. Tab changes come from three sources: a
 * launch or new intent, an EventBus event, or direct calls through the static instance. The
 * fragment found in the layout is set up in initViews(), and every other method relies on it. The
 * activity registers on EventBus there and unregisters in onDestroy.
 */
package com.privinor.staff.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.main.nav.NavFragment;
import com.privinor.staff.main.nav.NavigationButton;

import app.base.BaseActivity;
import app.common.AppPreferences;
import app.shared.core.listener.Reselectable;
import app.util.UpdateChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen: the bottom NavFragment and the tab pages above it (Index, Record, Consult, Analyse,
 * Mine). Other screens reach it through the static instance, which is null while no main screen
 * exists.
 */
public class MainActivity extends BaseActivity implements NavFragment.OnTabReselectListener {
    /**
     * Set in initViews and cleared only by the instance that set it. Callers must check for null.
     */
    public static MainActivity instance;
    private NavFragment navFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        instance = this;
        // The nav fragment is declared in the activity layout, so it exists by the time initViews
        // runs.
        navFragment = (NavFragment) getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        // Tab pages are placed into main_container, and reselect callbacks come back to this
        // activity.
        navFragment.initialize(this, getSupportFragmentManager(), R.id.main_container, this);
        // The flags stored at the last login; IndexFragment updates them after its reload.
        navFragment.setConsultVisible(AppPreferences.hasConsult());
        navFragment.setAnalyseVisible(AppPreferences.hasAnalyse());
        // Registration happens after navFragment is assigned, because the event handler uses it.
        EventBus.getDefault().register(this);
        // The intent that started the activity is handled here. Later ones arrive through
        // onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A tapped consult push opens this screen with action ACTION_NOTICE and the tab in "select".
     */
    private void handleIntent(Intent intent) {
        // Comparing from the constant side keeps a null action from throwing.
        if ("ACTION_NOTICE".equals(intent.getAction())) {
            // With no "select" extra, the tab index defaults to 0.
            navFragment.selectTabByIndex(intent.getIntExtra("select", 0));
        }
    }

    /**
     * Event 2578 selects the tab given as its data (1 index, 2 record, 3 consult, 4 mine, 5
     * analyse).
     */
    @Subscribe
    public void onEventReceived(EventCenter eventCenter) {
        if (eventCenter != null && eventCenter.getEventCode() == 2578) {
            // The event data must be an Integer. Any other type, or null, throws here.
            navFragment.selectTabByIndex((Integer) eventCenter.getData());
        }
    }

    @Override
    public void onTabReselected(NavigationButton tab) {
        // The reselect is passed on only to pages that implement Reselectable; others ignore it.
        Fragment fragment = tab.getFragment();
        if (fragment instanceof Reselectable) {
            ((Reselectable) fragment).onReselected();
        }
    }

    public void setAnalyseVisible(boolean has) {
        navFragment.setAnalyseVisible(has);
    }

    public void setConsultVisible(boolean has) {
        navFragment.setConsultVisible(has);
    }

    /**
     * Drives the same consult tab visibility as setConsultVisible.
     */
    public void setTalkEnabled(boolean has) {
        navFragment.setConsultVisible(has);
    }

    public void setChatCount(int chat) {
        // The chat count becomes the badge on the consult tab.
        navFragment.setConsultBadge(chat);
    }

    public void checkUpdate() {
        new UpdateChecker(this, false).checkUpdate();
    }

    @Override
    public void onDestroy() {
        // Unregistering before destruction stops events from reaching a dead activity.
        EventBus.getDefault().unregister(this);
        // A main screen started on top of this one keeps its own instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
