/*
 * Shows each Location's location string as a single line in the shared item_text layout.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.LocationEntity.Location;

public class LocationAdapter extends BaseQuickAdapter<Location, BaseViewHolder> {

    public LocationAdapter() {
        super(R.layout.item_text);
    }

    @Override
    public void convert(BaseViewHolder helper, Location item) {
        helper.setText(R.id.tvText, item.getLocation());
    }
}
