/*
 * Lists shops in item_energy rows. convert sets the shop name and decides whether tv_num is
 * visible. onBindViewHolder then overwrites tv_num with a fixed label in the info colour.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EnergyShopEntity;

import app.util.AppUtils;

public class EnergyShopAdapter extends BaseQuickAdapter<EnergyShopEntity.Shop, BaseViewHolder> {

    public EnergyShopAdapter() {
        super(R.layout.item_energy);
    }

    @Override
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull BaseViewHolder holder, int position) {
        // super runs convert first, so the label text and colour set below are applied on every
        // bind.
        super.onBindViewHolder(holder, position);
        TextView num = (TextView) holder.getView(R.id.tv_num);
        num.setText("已抄");
        num.setTextColor(AppUtils.infoTextColor);
    }

    @Override
    public void convert(BaseViewHolder helper, EnergyShopEntity.Shop item) {
        helper.setText(R.id.tv_name, item.getShopName());

        TextView num = (TextView) helper.getView(R.id.tv_num);
        // The label shows only when every reading is done. For example, 5 of 5 makes it visible,
        // while 4 of 5 hides it.
        if (item.getFinishNum() == item.getTotalNum()) {
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }
    }
}
