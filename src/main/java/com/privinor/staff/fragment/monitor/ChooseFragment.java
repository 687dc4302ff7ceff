/*
 * Gives a two-button screen, titled by R.string.monitor, that opens ZoneListFragment. Clicks on
 * btnAlarm and btnMonitor reach onViewClicked through the generated binding. Both buttons pass
 * hasDevice as true, and they differ only in the "type" integer they put in the bundle.
 */
package com.privinor.staff.fragment.monitor;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;
import com.privinor.staff.fragment.ZoneListFragment;

import app.ui.fragment.BaseTitleFragment;

public class ChooseFragment extends BaseTitleFragment {
    @BindView(R.id.btnAlarm)
    public LinearLayout btnAlarm;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_monitor_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.monitor;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @OnClick({R.id.btnAlarm, R.id.btnMonitor})
    public void onViewClicked(View view) {
        // A new bundle is made for each click, so no argument carries over from an earlier click.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btnAlarm:
                // Only this value differs from the btnMonitor branch: 16 here and 15 there.
                bundle.putInt("type", 16);
                bundle.putBoolean("hasDevice", true);
                startFragment(new ZoneListFragment(), bundle);
                break;
            case R.id.btnMonitor:
                bundle.putInt("type", 15);
                bundle.putBoolean("hasDevice", true);
                startFragment(new ZoneListFragment(), bundle);
                break;
        }
    }
}
