/*
 * Binds each bill into an item_bill row of a BaseQuickAdapter list. The bill's numeric type picks
 * both an icon and a fixed Chinese label. The title fills the name field, and the amount is shown
 * with a yuan sign in a colour that depends on payment status. The constructor passes no data, so
 * the list is supplied through the base adapter after construction.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.BillEntity;

import app.util.AppUtils;

public class BillAdapter extends BaseQuickAdapter<BillEntity.Bill, BaseViewHolder> {

    /**
     * Type codes compared against BillEntity.Bill.getType in convert; each code that has a case
     * gets its own icon and label.
     */
    public static final int TYPE_PROPERTY = 1;//物业费
    public static final int TYPE_ENERGY = 2;//能耗费
    public static final int TYPE_WATER = 3;//水费
    public static final int TYPE_PARKING = 4;//车位费
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_DEPOSIT = 6;//押金
    public static final int TYPE_ELECTRICITY = 7;//电费
    public static final int TYPE_HEATING = 8;//供热费
    public static final int TYPE_SHOP_RENT = 9;//商铺租金

    public BillAdapter() {
        super(R.layout.item_bill);
    }

    @Override
    public void convert(BaseViewHolder helper, BillEntity.Bill item) {
        String type;
        // The switch sets only the icon and the label text. Any code without a case, such as 0 or
        // a value above 9, reaches the default branch.
        switch (item.getType()) {
            case TYPE_PROPERTY:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_wuye);
                type = "物业费";
                break;
            case TYPE_ENERGY:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_energy);
                type = "能耗费";
                break;
            case TYPE_WATER:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_water);
                type = "水费";
                break;
            case TYPE_PARKING:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_park);
                type = "车位费";
                break;
            case TYPE_DEPOSIT:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_yajin);
                type = "押金费";
                break;
            case TYPE_ELECTRICITY:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_elect);
                type = "电费";
                break;
            case TYPE_HEATING:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_heat);
                type = "供热费";
                break;
            case TYPE_SHOP_RENT:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_shop_rent);
                type = "商铺租金";
                break;
            // Unmatched types get the temporary-bill icon and label instead of an empty field, so
            // every row always has both set.
            default:
                helper.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_bill_temp);
                type = "临时费";
                break;
        }
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_type, type);

        // The view named for status actually holds the amount, e.g. money 120.5 is shown as ￥120.5
        // through plain string concatenation.
        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        tvStatus.setText("￥" + item.getMoney());
        // Only status 0 uses the light red colour; every other status value uses the normal text
        // colour. Both branches set a colour, so a recycled row never keeps the wrong one.
        if (item.getStatus() == 0) {
            tvStatus.setTextColor(AppUtils.redLight);
        } else {
            tvStatus.setTextColor(AppUtils.textColor);
        }
    }
}
