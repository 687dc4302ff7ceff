/*
 * Binds inspection records to item_record_reading rows with the inspector name, device name, a
 * normal or abnormal status, and the formatted time.
 */
package app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Record;

import app.util.AppUtils;
import app.util.StringUtils;

public class RecordReadingAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {
    private int normalColor;

    public RecordReadingAdapter(Context context) {
        super(R.layout.item_record_reading);
        normalColor = AppUtils.getColor(context, R.color.green);
    }

    @Override
    public void convert(BaseViewHolder helper, Record item) {
        // Any exception while binding is printed and swallowed, leaving the row with whatever had
        // been set before the failure.
        try {
            helper.setText(R.id.tvIndex, item.geteName());
            helper.setText(R.id.tvName, item.getDeviceName());
            // The status goes into the view whose id is tvLocation; status 1 shows normal in green
            // and any other value shows abnormal in AppUtils.redLight.
            TextView tvStatus = (TextView) helper.getView(R.id.tvLocation);
            if (item.getStatus() == 1) {
                tvStatus.setText("正常");
                tvStatus.setTextColor(normalColor);
            } else {
                tvStatus.setText("异常");
                tvStatus.setTextColor(AppUtils.redLight);
            }
            helper.setText(R.id.tvTime, StringUtils.formatMinute(item.getCreateTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
