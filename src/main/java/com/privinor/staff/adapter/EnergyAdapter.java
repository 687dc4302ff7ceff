/*
 * Shows each EnergyBatchEntity.Batch in item_energy as its title plus a two-colour progress text
 * of finished over total, built as HTML font tags.
 */
package com.privinor.staff.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EnergyBatchEntity;

import app.util.AppUtils;

public class EnergyAdapter extends BaseQuickAdapter<EnergyBatchEntity.Batch, BaseViewHolder> {

    public EnergyAdapter() {
        super(R.layout.item_energy);
    }

    @Override
    public void convert(BaseViewHolder holder, EnergyBatchEntity.Batch item) {
        holder.setText(R.id.tv_name, item.getTitle());
        // With a finish count of 3 and a total of 10, the view shows "3" in the active blue
        // followed by "/10" in the normal text colour.
        TextView tv_num = holder.getView(R.id.tv_num);
        // Colours are spliced into font tags, so the two AppUtils values must be strings
        // Html.fromHtml accepts.
        tv_num.setText(Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>" + item.getStatistics().getFinishNum() +
                "</font><font color='" + AppUtils.textColor + "'>" + "/" + item.getStatistics().getTotalNum() + "</font>"));
        holder.getView(R.id.line);
    }

}
