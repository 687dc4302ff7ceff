/*
 * Binds each zone into an item_zone row, setting the zone's name and its workers text straight
 * from the Zone getters with no formatting or fallback.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Zone;

/**
 * 小区适配器
 */

public class ZoneAdapter extends BaseQuickAdapter<Zone, BaseViewHolder> {
    public ZoneAdapter() {
        super(R.layout.item_zone);
    }

    @Override
    public void convert(BaseViewHolder helper, Zone data) {

        helper.setText(R.id.tvZoneName, data.getName());
        helper.setText(R.id.tvWorker, data.getWorkers());

    }

}
