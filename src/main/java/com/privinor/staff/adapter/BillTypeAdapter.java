/*
 * Lists the names of charge types, one item_bill_type row per entry, from a list supplied to the
 * constructor that may be null.
 */
package com.privinor.staff.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.BillTypeEntity;

import java.util.List;

public class BillTypeAdapter extends BaseQuickAdapter<BillTypeEntity.BillType, BaseViewHolder> {

    /**
     * 收费项目
     */
    public BillTypeAdapter(@Nullable List<BillTypeEntity.BillType> data) {
        super(R.layout.item_bill_type, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BillTypeEntity.BillType item) {
        // Only the name is shown, and the row holds no other data.
        helper.setText(R.id.tvText, item.getName());
    }
}
