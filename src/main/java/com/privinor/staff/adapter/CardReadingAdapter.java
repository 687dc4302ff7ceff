/*
 * Lists card-reading check records with a two-digit sequence number, the user, the position and
 * the check time.
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.CardReadingEntity;

import app.util.StringUtils;

public class CardReadingAdapter extends BaseQuickAdapter<CardReadingEntity.Card, BaseViewHolder> {

    public CardReadingAdapter() {
        super(R.layout.item_card_reading);
    }

    @Override
    public void convert(BaseViewHolder helper, CardReadingEntity.Card item) {
        try {
            int index = helper.getAdapterPosition();
            // The index is the 1-based adapter position, zero-padded below 10: position 0 shows
            // "01", and position 9 shows "10".
            int key = index + 1;
            if (key >= 10) {
                helper.setText(R.id.tvIndex, key + "");
            } else {
                helper.setText(R.id.tvIndex, "0" + key);
            }
            helper.setText(R.id.tvName, item.getUser_name());
            helper.setText(R.id.tvLocation, item.getPosition_name());
            // check_time is divided by 1000 and turned into a string before
            // StringUtils.formatMinute formats it.
            helper.setText(R.id.tvTime, StringUtils.formatMinute(item.getCheck_time() / 1000L + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
