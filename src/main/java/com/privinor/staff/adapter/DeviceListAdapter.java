/*
 * Binds each DeviceEntity.Device into item_device, showing its name, its device number wrapped in
 * full-width parentheses, its trimmed location and, unless hideCount is set, a count with the "条"
 * suffix.
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.DeviceEntity;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceEntity.Device, BaseViewHolder> {

    /**
     * Fixed at construction; when true, convert never writes tvCount, so that view keeps whatever
     * text the layout gives it.
     */
    private boolean hideCount;

    public DeviceListAdapter(boolean hideCount) {
        super(R.layout.item_device);
        this.hideCount = hideCount;
    }

    @Override
    public void convert(BaseViewHolder holder, DeviceEntity.Device item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvNumber, "（" + item.getDeviceNo() + "）");
        holder.setText(R.id.tvLocation, item.getLocation().trim());
        if (!hideCount) {
            // A count of 3 shows "3条"; zero or less writes an empty string, so a recycled holder
            // does not keep an earlier row's count.
            if (item.getCountXjNum() > 0) {
                holder.setText(R.id.tvCount, item.getCountXjNum() + "条");
            } else {
                holder.setText(R.id.tvCount, "");
            }
        }
    }

}
