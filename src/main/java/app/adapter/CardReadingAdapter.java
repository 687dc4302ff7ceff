/*
 * Binds each card-reading record to an item_card_reading row, showing a sequence number of at
 * least two digits, the user name, the position name and the formatted check time. Any exception
 * while binding is printed, and the row keeps whatever was set before the failure.
 */
package app.adapter;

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
            // The number comes from the adapter position, so it is one-based and follows the row's
            // place in the list rather than any field of the record. For example, position 4 gives
            // 5, shown as "05", while position 11 gives "12".
            int i = helper.getAdapterPosition() + 1;
            if (i >= 10)
                helper.setText(R.id.tvIndex, i + "");
            else
                helper.setText(R.id.tvIndex, "0" + i);
            helper.setText(R.id.tvName, item.getUser_name());
            helper.setText(R.id.tvLocation, item.getPosition_name());
            // check_time is divided by 1000 before formatting, so it is in milliseconds while
            // formatMinute takes seconds as a string.
            helper.setText(R.id.tvTime, StringUtils.formatMinute(item.getCheck_time() / 1000 + ""));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
