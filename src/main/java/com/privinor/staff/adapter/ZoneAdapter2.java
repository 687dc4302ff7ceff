/*
 * Binds each Zone into the item_zone row, putting the zone's name in the name field and its
 * workers value in the worker field. Rows keep no extra state; each one reflects only its own
 * zone.
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Zone;

public class ZoneAdapter2 extends BaseQuickAdapter<Zone, BaseViewHolder> {

    public ZoneAdapter2() {
        super(R.layout.item_zone);
    }

    @Override
    public void convert(BaseViewHolder helper, Zone item) {
        helper.setText(R.id.tvZoneName, item.getName());
        helper.setText(R.id.tvWorker, item.getWorkers());
    }

}
