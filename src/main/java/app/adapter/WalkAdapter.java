/*
 * Binds patrol readings in one of two layouts chosen by the constructor. The plain list shows
 * operator, status and time for each location, and location mode shows how many check-ins each
 * location had.
 */
package app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.WalkReadingEntity;

import app.util.AppUtils;
import app.util.StringUtils;

public class WalkAdapter extends BaseQuickAdapter<WalkReadingEntity.Walk, BaseViewHolder> {
    private int normalColor;
    /**
     * False unless the two-argument constructor sets it; it picks which views convert writes.
     */
    private boolean locationMode;

    public WalkAdapter(Context context) {
        super(R.layout.item_walk_reading);
        normalColor = AppUtils.getColor(context, R.color.green);
    }

    public WalkAdapter(Context context, boolean locationMode) {
        super(R.layout.item_walk_location_reading);
        this.locationMode = locationMode;
        normalColor = AppUtils.getColor(context, R.color.green);
    }

    @Override
    public void convert(BaseViewHolder helper, WalkReadingEntity.Walk item) {
        // Failures while binding are printed and swallowed, so the row keeps any text already set
        // and the list carries on.
        try {
            helper.setText(R.id.tvName, item.getLocation());
            if (locationMode) {
                // Example: a clock count of 3 shows as 3次 in tvTime.
                helper.setText(R.id.tvTime, item.getClockCount() + "次");
            } else {
                helper.setText(R.id.tvIndex, item.getOptName());
                TextView tvStatus = (TextView) helper.getView(R.id.tvLocation);
                // Status 1 shows normal in the green resolved at construction; any other value
                // shows abnormal in AppUtils.redLight.
                if (item.getStatus() == 1) {
                    tvStatus.setText("正常");
                    tvStatus.setTextColor(normalColor);
                } else {
                    tvStatus.setText("异常");
                    tvStatus.setTextColor(AppUtils.redLight);
                }
                helper.setText(R.id.tvTime, StringUtils.formatMinute(item.getCreateTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
