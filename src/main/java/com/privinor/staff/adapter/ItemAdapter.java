/*
 * Binds patrol check points into item_patrol_add rows; in editable mode a row shows the sub name
 * with a tick and cross pair that reflects the item's value, and otherwise it shows only the
 * attribute name.
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.PatrolItem;

/**
 * 描述：巡更打点列表适配器
 */

public class ItemAdapter extends BaseQuickAdapter<PatrolItem, BaseViewHolder> {

    private boolean editable;

    public ItemAdapter(boolean editable) {

        super(R.layout.item_patrol_add);
        this.editable = editable;
    }

    @Override
    public void convert(BaseViewHolder helper, PatrolItem item) {

        if (editable) {
            helper.setText(R.id.tvText, item.getSubName());
            // Only the exact string "1" lights the tick; any other value lights the cross, and
            // equals is called on the value, so it must not be null.
            if (item.getItemValue().equals("1")) {
                helper.setImageResource(R.id.ivLeft, R.mipmap.ic_gou_on);
                helper.setImageResource(R.id.ivRight, R.mipmap.ic_cha_off);
            } else {
                helper.setImageResource(R.id.ivLeft, R.mipmap.ic_gou_off);
                helper.setImageResource(R.id.ivRight, R.mipmap.ic_cha_on);
            }
        } else {
            helper.setText(R.id.tvText, item.getAttrName());
        }
    }
}
