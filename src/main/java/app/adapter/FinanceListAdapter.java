/*
 * Shows a house list in item_house rows, each with either an address or a shop name, chosen by the
 * house type, above a labelled house code.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.HouseEntity;

import java.util.List;

public class FinanceListAdapter extends BaseQuickAdapter<HouseEntity.House, BaseViewHolder> {
    private int viewType;

    public FinanceListAdapter(int viewType) {
        super(R.layout.item_house);
        this.viewType = viewType;
    }

    public FinanceListAdapter(@Nullable List<HouseEntity.House> data) {
        super(R.layout.item_house, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HouseEntity.House item) {
        // Type 1 shows the address; every other type value, including 0, falls through to the shop
        // name.
        if (item.getHouseType() == 1) {
            helper.setText(R.id.tvAddress, item.getAddress());
        } else {
            helper.setText(R.id.tvAddress, item.getShopName());
        }
        // The code is joined to a fixed label by string concatenation, so a null code shows as the
        // text null.
        helper.setText(R.id.tvHouseCode, "房屋编码：" + item.getHouse_code());
    }
}
