/*
 * Lists DoorDev items in the shared item_device layout, binding only the name; unlike the device
 * list, it turns ivIcon visible on every holder as soon as that holder is created.
 */
package com.privinor.staff.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.DoorDev;

import java.util.List;

public class DoorAdapter extends BaseQuickAdapter<DoorDev, BaseViewHolder> {

    public DoorAdapter() {
        super(R.layout.item_device);
    }

    /**
     * Same layout as the no-argument constructor, but the adapter starts with the given list as
     * its data.
     */
    public DoorAdapter(List<DoorDev> data) {
        super(R.layout.item_device, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DoorDev item) {
        holder.setText(R.id.tvName, item.getName());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        // Done once per holder at creation rather than on each bind, because convert never hides
        // the icon again.
        baseViewHolder.setVisible(R.id.ivIcon, true);
        return baseViewHolder;
    }
}
