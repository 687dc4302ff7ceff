/*
 * Binds each alarm record to an item_alarm row. The device's node name and location name come from
 * the record's nested device object, and the time, type and message come from the record itself.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.MonitorDeviceEntity;

public class AlarmListAdapter extends BaseQuickAdapter<MonitorDeviceEntity.Device, BaseViewHolder> {
    public AlarmListAdapter() {
        super(R.layout.item_alarm);
    }

    @Override
    public void convert(final BaseViewHolder helper, MonitorDeviceEntity.Device item) {
        // getWlHkDevicesVO() is read twice per bind, so each bound item needs that nested object
        // to be non-null.
        helper.setText(R.id.tvDeviceName, item.getWlHkDevicesVO().getNode_name());
        helper.setText(R.id.tvTime, item.getGet_time());
        helper.setText(R.id.tvLocation, item.getWlHkDevicesVO().getLocation_name());
        helper.setText(R.id.tvDeviceType, item.getLora_type());
        helper.setText(R.id.tvContent, item.getAlarm_message());
    }
}
