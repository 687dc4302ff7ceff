/*
 * Shows the given list of HealthEntity.Zb indicators in item_health_header, each with its score
 * formatted with "分", the score coloured by comparing it with dbScore, and the indicator name.
 */
package com.privinor.staff.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.HealthEntity;

import app.util.WorkUtil;

import java.util.ArrayList;

public class HealthHeaderAdapter extends BaseQuickAdapter<HealthEntity.Zb, BaseViewHolder> {

    public HealthHeaderAdapter(ArrayList<HealthEntity.Zb> datas) {
        super(R.layout.item_health_header, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, HealthEntity.Zb item) {
        TextView tvScore = holder.getView(R.id.tvScore);
        TextView tvZbName = holder.getView(R.id.tvZbName);

        tvScore.setText(WorkUtil.formatScore(item.getScore()) + "分");
        // The colour depends on both the score and dbScore, since both are passed to
        // WorkUtil.getScoreColor along with the context.
        tvScore.setTextColor(WorkUtil.getScoreColor(getContext(), item.getScore(), item.getDbScore()));
        tvZbName.setText(item.getZbName());
    }

}
