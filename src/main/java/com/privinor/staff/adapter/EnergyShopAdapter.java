/*
 * Lists EnergyShopEntity.Shop items in item_energy by shop name, with a fixed "已抄" label shown
 * only when the shop's finish count equals its total. Within onBindViewHolder, the base bind runs
 * convert, which decides visibility. The override then sets the label's text and colour on every
 * bind.
 */
package com.privinor.staff.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EnergyShopEntity;

import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

public class EnergyShopAdapter extends BaseQuickAdapter<EnergyShopEntity.Shop, BaseViewHolder> {

    public EnergyShopAdapter() {
        super(R.layout.item_energy);
    }

    @Override
    public void convert(BaseViewHolder holder, EnergyShopEntity.Shop item) {
        holder.setText(R.id.tv_name, item.getShopName());
        TextView tv_num = holder.getView(R.id.tv_num);
        // Five finished out of five shows the label; four out of five hides it with GONE, so it
        // takes no space. Zero out of zero also counts as equal.
        if (item.getFinishNum() == item.getTotalNum()) {
                tv_num.setVisibility(View.VISIBLE);
        } else {
            tv_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        // The base call must come first so that convert runs; the text and colour written after it
        // apply whether or not the label ended up visible.
        super.onBindViewHolder(holder, position);
        TextView tv_num = holder.getView(R.id.tv_num);
        tv_num.setText("已抄");
        tv_num.setTextColor(AppUtils.infoTextColor);
    }

}
