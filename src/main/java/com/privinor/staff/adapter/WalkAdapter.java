/*
 * Binds walk readings to one of two layouts chosen by the constructor. The one-argument form uses
 * item_walk_reading and always shows the detailed row: operator, normal or abnormal status, and
 * time. The two-argument form uses item_walk_location_reading and, when showCount is true, shows
 * only the location and a clock count. The green colour is resolved once from the context at
 * construction and reused for every normal row.
 */
package com.privinor.staff.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.WalkReadingEntity;

import app.util.StringUtils;
import app.util.AppUtils;

public class WalkAdapter extends BaseQuickAdapter<WalkReadingEntity.Walk, BaseViewHolder> {

    /**
     * Stays false for the one-argument constructor.
     */
    private boolean showCount;
    private int color;

    public WalkAdapter(Context context) {
        super(R.layout.item_walk_reading);
        color = AppUtils.getColor(context, R.color.green);
    }

    public WalkAdapter(Context context, boolean showCount) {
        super(R.layout.item_walk_location_reading);
        this.showCount = showCount;
        color = AppUtils.getColor(context, R.color.green);
    }

    @Override
    public void convert(BaseViewHolder helper, WalkReadingEntity.Walk item) {
        try {
            helper.setText(R.id.tvName, item.getLocation());
            if (showCount) {
                // Example: a clockCount of 5 shows "5次".
                helper.setText(R.id.tvTime, item.getClockCount() + "次");
            } else {
                helper.setText(R.id.tvIndex, item.getOptName());
                TextView tvLocation = helper.getView(R.id.tvLocation);
                // Only status 1 is shown as normal in green; any other value, including 0, is
                // shown as abnormal in the light red.
                if (item.getStatus() == 1) {
                    tvLocation.setText("正常");
                    tvLocation.setTextColor(color);
                } else {
                    tvLocation.setText("异常");
                    tvLocation.setTextColor(AppUtils.redLight);
                }
                helper.setText(R.id.tvTime, StringUtils.formatMinute(item.getCreateTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
