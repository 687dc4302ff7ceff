/*
 * Shows one alarm's details as label/value rows. loadData requests the alarm by the "id" argument,
 * and parseList turns the JSON into six Text rows while keeping the alarm's device in alarmDevice.
 * Tapping any row opens that stored device through StatusUtils.showDevice, so a tap depends on
 * parseList having run first.
 */
package com.privinor.staff.fragment.monitor;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.TextAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.AlarmDetailEntity;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.bean.Text;

import app.common.core.api.Api;
import app.common.core.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警详情
 */
public class AlarmDetailFragment extends BaseRecyclerFragment {

    /**
     * Device taken from the last parsed response; null until parseList has run, and read by
     * onItemClick.
     */
    private MonitorDeviceEntity.Device alarmDevice;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextAdapter(2);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // "id" is put into the arguments by AlarmListFragment.onItemClick from the tapped alarm's
        // getId().
        Api.getAlarmDetail(args.getInt("id"))
                .enqueue(callback);
    }

    @Override
    public List parseList(String json) {
        // The response's data object is itself a MonitorDeviceEntity.Device, and the device record
        // for this alarm sits nested under getWlHkDevicesVO.
        MonitorDeviceEntity.Device data = AppContext.getGson().fromJson(json, AlarmDetailEntity.class).getData();
        alarmDevice = data.getWlHkDevicesVO();
        List<Text> list = new ArrayList<>();
        list.add(new Text("告警时间", data.getGet_time()));
        // Location and node name come from the nested device rather than the alarm, so that nested
        // object must be present in the response.
        list.add(new Text("设备位置", data.getWlHkDevicesVO().getLocation_name()));
        list.add(new Text("设备类型", data.getLora_type()));
        list.add(new Text("设备名称", data.getWlHkDevicesVO().getNode_name()));
        list.add(new Text("DevEui", data.getDev_eui()));
        // Rows appear in the order added: time, location, type, name, DevEui, then the message,
        // which alone uses the constructor with the leading 1.
        list.add(new Text(1, "告警内容", data.getAlarm_message()));
        return list;
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Items here are Text rows built in parseList, so the Device kept from parseList is
        // shown instead of the tapped item.
        MonitorDeviceEntity.Device device = alarmDevice;
        StatusUtils.showDevice(this, device);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public int getTitleRes() {
        return R.string.alarm_detail;
    }
}
