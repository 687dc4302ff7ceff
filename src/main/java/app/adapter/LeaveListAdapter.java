/*
 * Binds each attendance record to an item_jia row, showing the clock-in time and address, plus the
 * clock-out time and address when a clock-out exists.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.JiaListEntity;

import app.util.StringUtils;

public class LeaveListAdapter extends BaseQuickAdapter<JiaListEntity.Data, BaseViewHolder> {
    public LeaveListAdapter() {
        super(R.layout.item_jia);
    }

    @Override
    public void convert(BaseViewHolder helper, JiaListEntity.Data item) {
        helper.setText(R.id.tv1, "上班：" + StringUtils.formatMinute(item.getClockTimeStart()));
        helper.setText(R.id.tvLocation1, item.getClockAddressStart());

        // Without a clock-out time, the second line keeps only its label and the address is
        // cleared, so a recycled row cannot show a previous record's clock-out.
        if (StringUtils.isEmpty(item.getClockTimeEnd())) {
            helper.setText(R.id.tv2, "下班：");
            helper.setText(R.id.tvLocation2, "");

        } else {
            helper.setText(R.id.tv2, "下班：" + StringUtils.formatMinute(item.getClockTimeEnd()));
            helper.setText(R.id.tvLocation2, item.getClockAddressEnd());

        }
    }
}
