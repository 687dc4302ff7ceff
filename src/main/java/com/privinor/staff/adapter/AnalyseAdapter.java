/*
 * Renders a grid of analysis modules, picking a fixed icon from each module's numeric id and
 * showing its name. Entries flagged empty become blank cells instead of being removed from the
 * list.
 */
package com.privinor.staff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Module;

public class AnalyseAdapter extends BaseQuickAdapter<Module, BaseViewHolder> {

    public AnalyseAdapter() {
        super(R.layout.item_analyse);
    }

    @Override
    public void convert(BaseViewHolder helper, Module item) {
        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        // INVISIBLE rather than GONE keeps the empty cell's footprint, so the remaining items stay
        // in their grid positions.
        if (item.isEmpty()) {
            iv_icon.setVisibility(View.INVISIBLE);
            tv_name.setVisibility(View.INVISIBLE);
        } else {
            // Both views are made visible again on this branch because a recycled holder may have
            // been hidden by an empty item earlier.
            iv_icon.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            // Ids 1 through 10 each select one mipmap icon; any other id matches no case and
            // leaves the icon as it was.
            switch (item.getModule_id()) {
                case 1:
                    iv_icon.setImageResource(R.mipmap.ic_ana_tousu);
                    break;
                case 2:
                    iv_icon.setImageResource(R.mipmap.ic_ana_biaoyang);
                    break;
                case 3:
                    iv_icon.setImageResource(R.mipmap.ic_ana_repair);
                    break;
                case 4:
                    iv_icon.setImageResource(R.mipmap.ic_ana_score);
                    break;
                case 5:
                    iv_icon.setImageResource(R.mipmap.ic_ana_event);
                    break;
                case 6:
                    iv_icon.setImageResource(R.mipmap.ic_ana_card);
                    break;
                case 7:
                    iv_icon.setImageResource(R.mipmap.ic_ana_mission);
                    break;
                case 8:
                    iv_icon.setImageResource(R.mipmap.ic_ana_record);
                    break;
                case 9:
                    iv_icon.setImageResource(R.mipmap.ic_ana_device);
                    break;
                case 10:
                    iv_icon.setImageResource(R.mipmap.ic_ana_xg);
                    break;
            }
            tv_name.setText(item.getName());
        }
    }
}
