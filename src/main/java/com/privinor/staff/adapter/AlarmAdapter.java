/*
 * Binds each alarm record from a MonitorDeviceEntity device list into an item_alarm row, showing
 * the raw strings with no formatting or null handling of its own.
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.MonitorDeviceEntity;

public class AlarmAdapter extends BaseQuickAdapter<MonitorDeviceEntity.Device, BaseViewHolder> {

    public AlarmAdapter() {
        super(R.layout.item_alarm);
    }

    @Override
    public void convert(BaseViewHolder helper, MonitorDeviceEntity.Device item) {
        // Name and location come from the nested getWlHkDevicesVO object, while time, type and
        // message are read straight off the device.
        helper.setText(R.id.tvDeviceName, item.getWlHkDevicesVO().getNode_name());
        helper.setText(R.id.tvTime, item.getGet_time());
        helper.setText(R.id.tvLocation, item.getWlHkDevicesVO().getLocation_name());
        helper.setText(R.id.tvDeviceType, item.getLora_type());
        helper.setText(R.id.tvContent, item.getAlarm_message());
    }
}
