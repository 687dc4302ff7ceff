/*
 * Fills the shared item_access row for each reported entry. The content shows the zone name and
 * the getDwName value joined by a full-width colon, and the status shows the creation time as a
 * year-month-day date after a fixed Chinese prefix.
 */
package com.privinor.staff.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.UnusualEntity;

import app.util.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnusualAdapter extends BaseQuickAdapter<UnusualEntity.Data, BaseViewHolder> {

    public UnusualAdapter() {
        super(R.layout.item_access);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable UnusualEntity.Data item) {
        helper.setText(R.id.tv_content, item.getZoneName() + "：" + item.getDwName());
        helper.setText(R.id.tv_status, "上报时间：" + StringUtils.formatTimestamp(item.getCreateTime(), "yyyy-MM-dd"));
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Done once per holder: the status text, used here for the report date, is made visible
        // and the right arrow image is hidden for every row.
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        baseViewHolder.setVisible(R.id.tv_status, true);
        baseViewHolder.setGone(R.id.iv_right, true);
        return baseViewHolder;
    }

}
