/*
 * Binds reminders as a title and a date range, with each end formatted as yyyy-MM-dd and the two
 * joined by a hyphen.
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.RemindEntity;

import app.util.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemindAdapter extends BaseQuickAdapter<RemindEntity.Remind, BaseViewHolder> {
    public RemindAdapter() {
        super(R.layout.item_remind);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable RemindEntity.Remind item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        // Because each date already contains two hyphens, the joined range holds five: two inside
        // each date and one between them.
        helper.setText(R.id.tvTime, StringUtils.formatTimestamp(item.getStartTime(), "yyyy-MM-dd") + "-" + StringUtils.formatTimestamp(item.getEndTime(), "yyyy-MM-dd"));
    }
}
