/*
 * Binds device properties as two-column rows, with the property key on the left and its value on
 * the right, and no formatting, coloring or click handling.
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.DeviceEntity;

public class PropertyAdapter extends BaseQuickAdapter<DeviceEntity.Property, BaseViewHolder> {
    public PropertyAdapter() {
        super(R.layout.item_property);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceEntity.Property item) {
        helper.setText(R.id.tvLeft, item.getPropertyKey());
        helper.setText(R.id.tvRight, item.getPropertyValue());
    }
}
