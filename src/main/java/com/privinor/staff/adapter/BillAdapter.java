/*
 * Shows each bill with an icon and fee-type label chosen from its numeric type, its title, and its
 * amount prefixed with ￥. The amount is red when status is 0 and in the normal text color
 * otherwise. The TYPE_ constants name the type codes that the switch tests.
 */
package com.privinor.staff.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.BillEntity;

import app.util.AppUtils;

public class BillAdapter extends BaseQuickAdapter<BillEntity.Bill, BaseViewHolder> {
    /**
     * 物业费
     */
    public static final int TYPE_PROPERTY = 1;
    /**
     * 能耗费
     */
    public static final int TYPE_ENERGY = 2;
    /**
     * 水费
     */
    public static final int TYPE_WATER = 3;
    /**
     * 车位费
     */
    public static final int TYPE_PARKING = 4;
    /**
     * This code has no case in convert.
     */
    public static final int TYPE_RESERVED = 5;
    /**
     * 押金费
     */
    public static final int TYPE_DEPOSIT = 6;
    /**
     * 电费
     */
    public static final int TYPE_ELECTRICITY = 7;
    /**
     * 供热费
     */
    public static final int TYPE_HEATING = 8;
    /**
     * 商铺租金
     */
    public static final int TYPE_SHOP_RENT = 9;

    public BillAdapter() {
        super(R.layout.item_bill);
    }

    @Override
    public void convert(BaseViewHolder helper, BillEntity.Bill item) {
        String typeName;
        // Any type without a case, including TYPE_RESERVED and codes outside 1 to 9, takes the
        // default branch, which gives the temporary-fee icon and the 临时费 label.
        switch (item.getType()) {
            case TYPE_PROPERTY:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_wuye);
                typeName = "物业费";
                break;
            case TYPE_ENERGY:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_energy);
                typeName = "能耗费";
                break;
            case TYPE_WATER:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_water);
                typeName = "水费";
                break;
            case TYPE_PARKING:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_park);
                typeName = "车位费";
                break;
            case TYPE_DEPOSIT:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_yajin);
                typeName = "押金费";
                break;
            case TYPE_ELECTRICITY:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_elect);
                typeName = "电费";
                break;
            case TYPE_HEATING:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_heat);
                typeName = "供热费";
                break;
            case TYPE_SHOP_RENT:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_shop_rent);
                typeName = "商铺租金";
                break;
            default:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_bill_temp);
                typeName = "临时费";
                break;
        }
        // The title comes straight from the bill, while tv_type shows the label picked by the
        // switch.
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_type, typeName);
        TextView tv_status = (TextView) helper.getView(R.id.tv_status);
        // getMoney is concatenated as-is, so the amount's formatting depends on the entity.
        tv_status.setText("￥" + item.getMoney());
        // Status 0 is the only value that turns the amount red; every other status uses textColor.
        if (item.getStatus() == 0) {
            tv_status.setTextColor(AppUtils.redLight);
        } else {
            tv_status.setTextColor(AppUtils.textColor);
        }
    }
}
