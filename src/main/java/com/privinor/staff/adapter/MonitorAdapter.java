/*
 * Shows monitoring device groups by location: the location text, the total device count, and an
 * alarm line that turns a fixed hex colour with the active icon when any device is alarming, or
 * shows zero with the normal icon in black_6.
 */
package com.privinor.staff.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.MonitorEntity;

/**
 * 描述：监控列表
 */

public class MonitorAdapter extends BaseQuickAdapter<MonitorEntity.Device, BaseViewHolder> {
    public MonitorAdapter() {
        super(R.layout.item_monitor);
    }

    @Override
    public void convert(BaseViewHolder helper, MonitorEntity.Device item) {
        helper.setText(R.id.tvLocation, item.getLocation());
        helper.setText(R.id.tvNum, "共" + item.getDevNum() + "台");
        // Both branches set the text, colour and icon, so a recycled row never keeps alarm
        // styling; a count of zero or below takes the normal branch and always shows 0.
        if (item.getAlarmNum()>0){
            helper.setText(R.id.tvAlarm, "告警设备：" + item.getAlarmNum() + "台");
            helper.setTextColor(R.id.tvAlarm, Color.parseColor("#D33434"));
            helper.setImageResource(R.id.ivAlarm,R.mipmap.ic_alarm_active);
        }else {
            helper.setText(R.id.tvAlarm, "告警设备：0台");
            helper.setTextColorRes(R.id.tvAlarm, R.color.black_6);
            helper.setImageResource(R.id.ivAlarm,R.mipmap.ic_alarm_normal);

        }
    }
}
