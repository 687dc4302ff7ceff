/*
 * Shows each location record's location text as the only content of an item_text row.
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.LocationEntity;

public class LocationAdapter extends BaseQuickAdapter<LocationEntity.Location, BaseViewHolder> {

    public LocationAdapter() {

        super(R.layout.item_text);
    }

    @Override
    public void convert(BaseViewHolder helper, LocationEntity.Location item) {

        helper.setText(R.id.tvText, item.getLocation());
    }
}
