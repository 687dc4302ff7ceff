/*
 * Lists the devices at one location of a zone. initViews reads zoneId, location and a starting
 * device count from the arguments, which MonitorFragment.onItemClick fills, and shows the title as
 * the location followed by the count in "台". parseList rewrites that title whenever the returned
 * list size differs from the count. Tapping a device opens it through StatusUtils.showDevice.
 */
package com.privinor.staff.fragment.monitor;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.MonitorDeviceAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.MonitorDeviceEntity;

import app.common.core.api.Api;
import app.common.core.util.StatusUtils;

import java.util.List;

/**
 * 设备列表
 */
public class MonitorDeviceFragment extends BaseRecyclerFragment {

    private int zoneId;
    private String location;
    /**
     * Count shown in the title; starts from the argument, then tracks the size of the last list
     * parsed.
     */
    private int devNum;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MonitorDeviceAdapter(this);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        Api.getLocationDevices(zoneId, location)
                .enqueue(callback);
    }

    @Override
    public List parseList(String json) {
        MonitorDeviceEntity entity = AppContext.getGson().fromJson(json, MonitorDeviceEntity.class);
        // Example: the argument gives 5 and the response holds 3, so devNum becomes 3 and the
        // title shows 3台; a later response of 3 leaves the title untouched.
        if (entity.getData().getList().size() != devNum) {
            devNum = entity.getData().getList().size();
            setTitleText(location + "（" + devNum + "台）");
        }
        return entity.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        MonitorDeviceEntity.Device device = (MonitorDeviceEntity.Device) item;
        StatusUtils.showDevice(this, device);
    }

    @Override
    public void initViews(View view) {
        zoneId = args.getInt("zoneId");
        location = args.getString("location");
        devNum = args.getInt("devNum");
        super.initViews(view);
        // getTitleRes returns 0 here, so the title text comes from this call.
        setTitleText(location + "（" + devNum + "台）");
    }

    @Override
    public int getTitleRes() {
        return 0;
    }
}
