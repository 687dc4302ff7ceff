/*
 * Shows each reminder's title and its date range, with the start and end times each formatted as
 * yyyy-MM-dd and joined by a hyphen.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.RemindEntity;

import app.util.StringUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RemindAdapter extends BaseQuickAdapter<RemindEntity.Remind, BaseViewHolder> {
    public RemindAdapter() {
        super(R.layout.item_remind);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @Nullable RemindEntity.Remind item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        // The joining hyphen is the same character used inside each date.
        helper.setText(R.id.tvTime,StringUtils.formatTimestamp(item.getStartTime(),"yyyy-MM-dd")+"-"+StringUtils.formatTimestamp(item.getEndTime(),"yyyy-MM-dd"));
    }
}
