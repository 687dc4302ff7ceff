/*
 * Shows health scores as a two-type list: type 0 rows are HealthTitle headers with weight, score
 * and tip, and type 1 rows are HealthEntity.Zb indicators with a horizontal score bar. The bar's
 * full width is measured lazily from the first laid-out background view and kept in barWidth. Once
 * the width is known, event 2594 is posted through EventPoster, and refreshData rebinds every row
 * so the bars can be sized. Each item's view type must match the class it is cast to in convert.
 */
package com.privinor.staff.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.HealthEntity;
import com.privinor.staff.bean.HealthTitle;

import app.util.StringUtils;
import app.util.EventPoster;
import app.util.DensityUtils;
import app.util.WorkUtil;

public class HealthAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public HealthAdapter() {
        // Starts with no data; items are supplied later through the base adapter.
        super(null);
        // The numbers 0 and 1 are the view types that convert switches on; an item reporting type
        // 0 that is not a HealthTitle would fail the cast with a ClassCastException.
        addItemType(0, R.layout.item_health_title);
        addItemType(1, R.layout.item_health);
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                HealthTitle healthTitle = (HealthTitle) item;
                // The weight and score both go through WorkUtil.formatScore, and the score colour
                // comes from comparing score with dbScore.
                holder.setText(R.id.tvName, healthTitle.getZbName() + "（权重" + WorkUtil.formatScore(healthTitle.getWeight()) + "%）");
                holder.setText(R.id.tvScore, WorkUtil.formatScore(healthTitle.getScore()) + "分");
                holder.setTextColor(R.id.tvScore, WorkUtil.getScoreColor(getContext(), healthTitle.getScore(), healthTitle.getDbScore()));

                // Titles that have sub-indicators hide the tip; otherwise the tip shows
                // noNextValue, or a default sentence when that value is blank.
                if (healthTitle.isHasNext()) {
                    holder.setGone(R.id.tvTip, true);
                } else {
                    if (StringUtils.isBlank(healthTitle.getNoNextValue())) {
                        holder.setText(R.id.tvTip, "无固定细分指标，根据实际情况考核。");
                    } else {
                        holder.setText(R.id.tvTip, healthTitle.getNoNextValue());
                    }

                    holder.setGone(R.id.tvTip, false);
                }
                break;
            case 1:
                HealthEntity.Zb zb = (HealthEntity.Zb) item;
                // Placeholder entries hide the bar with INVISIBLE, which keeps its space, and
                // clear every text so that values from a recycled row do not show.
                if (zb.isEmpty()) {
                    holder.setVisible(R.id.lBar, false);
                    holder.setText(R.id.tvZbName, "");
                    holder.setText(R.id.tvWeight, "");
                    holder.setText(R.id.tvScore, "");
                } else {
                    holder.setVisible(R.id.lBar, true);
                    final View vBg = holder.getView(R.id.vBg);
                    final View vFront = holder.getView(R.id.vFront);
                    // Until the bar width is known, the front bar is not sized on this bind;
                    // instead, a runnable reads vBg's width after layout. If that width is still
                    // 0, nothing is posted, and a later bind tries again.
                    if (barWidth == 0) {
                        // measure the bar once it is laid out
                        vBg.post(new Runnable() {
                            @Override
                            public void run() {
                                barWidth = vBg.getWidth();
                                if (barWidth != 0) {
                                    EventPoster.postEvent(2594);
                                }
                            }
                        });
                    } else {
                        // The front width is barWidth × score / 100: a 600px bar with a score of
                        // 75 gives 450px, at a fixed height of 8dp.
                        vFront.setLayoutParams(new FrameLayout.LayoutParams((int) (barWidth * (zb.getScore() / 100.0)), DensityUtils.dp2px(8f)));
                    }

                    holder.setText(R.id.tvZbName, zb.getZbName());
                    holder.setText(R.id.tvWeight, "权重" + WorkUtil.formatScore(zb.getWeight()) + "%");
                    holder.setText(R.id.tvScore, WorkUtil.formatScore(zb.getScore()) + "分");

                    WorkUtil.setScoreBackground(vFront, zb.getScore(), zb.getDbScore());
                    holder.setTextColor(R.id.tvScore, WorkUtil.getScoreColor(getContext(), zb.getScore(), zb.getDbScore()));

                }
                break;
        }
    }

    /**
     * Shared by all indicator rows, set from the runnable that is posted to the view and never
     * reset, so the first non-zero measurement is used for the adapter's whole life.
     */
    private int barWidth;

    /**
     * Rebinds every row, so that once barWidth is set, each bar reaches the sizing branch.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }
}
