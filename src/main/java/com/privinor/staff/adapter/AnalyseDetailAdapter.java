/*
 * Shows each indicator of a health breakdown as one HTML-styled line: the name in the text color,
 * then its score, and its weight as a percentage when non-zero, inside full-width parentheses.
 * When a comparison score is present, the score itself is tinted by WorkUtil.getScoreColor instead
 * of the primary color.
 */
package com.privinor.staff.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.HealthEntity;

import app.util.AppUtils;
import app.util.WorkUtil;

public class AnalyseDetailAdapter extends BaseQuickAdapter<HealthEntity.Zb, BaseViewHolder> {

    public AnalyseDetailAdapter() {
        super(R.layout.item_analyse_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, HealthEntity.Zb item) {
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        // The null test must come first, because the short-circuit OR stops a null dbScore from
        // being unboxed and throwing.
        if (item.getDbScore() == null || item.getDbScore() == 0) {
            // A weight of 0 drops the 权重…% part, so the line reads as the name followed by
            // （score分）.
            if (item.getWeight() == 0) {
                tvName.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>" + item.getZbName() + "</font><font color='" + AppUtils.colorPrimary + "'>（" + WorkUtil.formatScore(item.getScore()) + "分）</font>"));
            } else {
                tvName.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>" + item.getZbName() + "</font><font color='" + AppUtils.colorPrimary + "'>（" + WorkUtil.formatScore(item.getScore()) + "分 权重" + WorkUtil.formatScore(item.getWeight()) + "%）</font>"));
            }
        } else {
            // The score is compared against dbScore to pick a color value, which is spliced into
            // the font tag that wraps only the score, leaving the brackets in the primary color.
            int type = WorkUtil.getScoreColor(getContext(), item.getScore(), item.getDbScore());
            if (item.getWeight() == 0) {
                tvName.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>" + item.getZbName() + "</font><font color='" + AppUtils.colorPrimary + "'>（</font><font color='" + type + "'>" + WorkUtil.formatScore(item.getScore()) + "分</font><font color='" + AppUtils.colorPrimary + "'>）</font>"));
            } else {
                tvName.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>" + item.getZbName() + "</font><font color='" + AppUtils.colorPrimary + "'>（</font><font color='" + type + "'>" + WorkUtil.formatScore(item.getScore()) + "分</font><font color='" + AppUtils.colorPrimary + "'> 权重" + WorkUtil.formatScore(item.getWeight()) + "%）</font>"));
            }
        }
        // Hides the bottom divider on the last data row; getFooterLayoutCount() is subtracted from the count so
        // trailing rows added by the base adapter are not counted.
        helper.setVisible(R.id.vBottom, helper.getAdapterPosition() != getItemCount() - getFooterLayoutCount() - 1);
    }
}
