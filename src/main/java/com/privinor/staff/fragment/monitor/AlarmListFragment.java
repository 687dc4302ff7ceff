/*
 * Lists alarms for a zone, filtered by a device (devEui) and by the location, time range and
 * device type held in a ViewAlarmHeader. initViews reads "zoneId" and builds the header before
 * super.initViews, and loadData reads the header on every request. Filter choices come back
 * through onActivityResult: request code 1 sets the device, any other code sets the location, and
 * each reloads from scratch. Tapping an alarm opens AlarmDetailFragment with its id.
 */
package com.privinor.staff.fragment.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.AlarmAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.view.ViewAlarmHeader;

import app.common.core.api.Api;

import java.util.List;

/**
 * 告警列表
 */
public class AlarmListFragment extends BaseRecyclerFragment {

    private int zoneId;
    private ViewAlarmHeader header;
    /**
     * Null until a device is chosen with request code 1, and passed to getAlarmList as it stands.
     */
    private String devEui;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AlarmAdapter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Every filter is read fresh on each call, so a change in the header takes effect on the
        // next load.
        Api.getAlarmList(page, zoneId, devEui, header.getLocation(), header.getTimeStart(), header.getTimeEnd(), header.getDevType())
                .enqueue(callback);
    }

    @Override
    public List parseList(String json) {
        return AppContext.getGson().fromJson(json, MonitorDeviceEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Rows are Device objects, read through their Base type for getId; the "id" key matches
        // what AlarmDetailFragment reads.
        Base base = (MonitorDeviceEntity.Device)item;
        Bundle data = new Bundle();
        data.putInt("id", base.getId());
        addFragment(new AlarmDetailFragment(), data);
    }

    @Override
    public void initViews(View view) {
        // The flags and the header are set before super.initViews, and header must be non-null
        // whenever loadData runs.
        refreshEnabled = true;
        loadMoreEnabled = false;
        zoneId = args.getInt("zoneId");
        header = new ViewAlarmHeader(this, zoneId);
        super.initViews(view);
        adapter.D(header);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored. Example: code 1 with extras
        // devEui and devName stores devEui, shows devName in the header, then calls
        // loadData(true).
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                devEui = data.getStringExtra("devEui");
                header.setTvDeviceName(data.getStringExtra("devName"));
                loadData(true);
            } else {
                // Any code other than 1, including 2 as used for locations by SelectFragment, is
                // read as a location; unlike devEui it is not kept in a field here but handed to
                // the header.
                String location = data.getStringExtra("location");
                header.setTvLocation(location);
                loadData(true);
            }
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.alarm_list;
    }
}
