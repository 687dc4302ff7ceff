/*
 * Shows each monitored location in item_monitor with its device count and an alarm line. The alarm
 * line's text, colour and icon depend on whether any device there is alarming.
 */
package app.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.MonitorEntity;

public class MonitorAdapter extends BaseQuickAdapter<MonitorEntity.Device, BaseViewHolder> {

    public MonitorAdapter() {
        super(R.layout.item_monitor);
    }


    @Override
    public void convert(BaseViewHolder helper, MonitorEntity.Device item) {
        helper.setText(R.id.tvLocation, item.getLocation());
        helper.setText(R.id.tvNum, "共" + item.getDevNum() + "台");

        // Both branches set text, colour and icon, so a recycled row drops earlier alarm styling.
        // For example, alarmNum 2 shows a count of 2 in red with the active icon.
        if (item.getAlarmNum() > 0) {
            helper.setText(R.id.tvAlarm, "告警设备：" + item.getAlarmNum() + "台");
            helper.setTextColor(R.id.tvAlarm, Color.parseColor("#D33434"));
            helper.setImageResource(R.id.ivAlarm, R.mipmap.ic_alarm_active);
        } else {
            helper.setText(R.id.tvAlarm, "告警设备：0台");
            helper.setTextColorRes(R.id.tvAlarm, R.color.black_6);
            helper.setImageResource(R.id.ivAlarm, R.mipmap.ic_alarm_normal);
        }
    }
}
