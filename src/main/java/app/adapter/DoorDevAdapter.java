/*
 * Lists door-control devices by name in the shared item_device layout, with the icon made visible.
 */
package app.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.DoorDev;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 门控设备
 */

public class DoorDevAdapter extends BaseQuickAdapter<DoorDev, BaseViewHolder> {

    public DoorDevAdapter() {
        super(R.layout.item_device);
    }

    public DoorDevAdapter(List<DoorDev> data) {
        super(R.layout.item_device, data);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The icon is turned on once, when the holder is created, because every row shows it and a
        // reused holder keeps it.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        holder.setVisible(R.id.ivIcon, true);
        return holder;
    }

    @Override
    public void convert(final BaseViewHolder helper, DoorDev item) {
        // Only the name is bound; the other views of the shared layout keep their layout defaults.
        helper.setText(R.id.tvName, item.getName());
    }
}
