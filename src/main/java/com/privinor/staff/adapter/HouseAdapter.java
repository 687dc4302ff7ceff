/*
 * Binds house records into item_house rows: each row shows either the address or the shop name,
 * chosen by the record's house type, and the house code after a fixed label.
 */
package com.privinor.staff.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.HouseEntity;

import java.util.List;

public class HouseAdapter extends BaseQuickAdapter<HouseEntity.House, BaseViewHolder> {

    private int mode;

    public HouseAdapter(int mode) {

        super(R.layout.item_house);
        this.mode = mode;
    }

    public HouseAdapter(@Nullable List<HouseEntity.House> data) {

        super(R.layout.item_house, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HouseEntity.House item) {

        // Only house type 1 shows the address; every other value, including an unexpected one,
        // falls back to the shop name.
        if (item.getHouseType() == 1)
            helper.setText(R.id.tvAddress, item.getAddress());
        else
            helper.setText(R.id.tvAddress, item.getShopName());
        helper.setText(R.id.tvHouseCode, "房屋编码：" + item.getHouse_code());
    }
}
