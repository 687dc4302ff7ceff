/*
 * Top-level list of device groups for a zone, loaded with getMonitorList(zoneId), where each row
 * is a MonitorEntity.Device. Tapping a row opens MonitorDeviceFragment with the zone id, the row's
 * location and its device count, which that screen uses for its request and its starting title.
 */
package com.privinor.staff.fragment.monitor;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.MonitorAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.MonitorEntity;

import app.common.core.api.Api;

import java.util.List;

/**
 * 物联设备
 */
public class MonitorFragment extends BaseRecyclerFragment {

    /**
     * Read from the "zoneId" argument and sent with every request and passed on to the next
     * screen.
     */
    private int zoneId;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MonitorAdapter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        Api.getMonitorList(zoneId)
                .enqueue(callback);
    }

    @Override
    public List parseList(String json) {
        // The row list sits two levels deep in the response, under getData().getData().
        return AppContext.getGson().fromJson(json, MonitorEntity.class).getData().getData();
    }

    @Override
    public void onItemClick(int position, Object item) {
        MonitorEntity.Device device = (MonitorEntity.Device) item;
        Bundle data = new Bundle();
        data.putInt("zoneId", zoneId);
        data.putInt("devNum", device.getDevNum());
        data.putString("location", device.getLocation());
        addFragment(new MonitorDeviceFragment(), data);
    }

    @Override
    public void initViews(View view) {
        // zoneId must be set before loadData runs, since every request sends it.
        zoneId = args.getInt("zoneId");
        super.initViews(view);
    }

    @Override
    public int getTitleRes() {
        return R.string.monitor_manage;
    }
}
