/*
 * Binds reading records as rows of inspector name, device name, a normal or abnormal status and
 * the time, with status 1 in green and any other value in red.
 */
package com.privinor.staff.adapter;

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
        // Any exception during binding is printed and swallowed. Views set before the failing step
        // keep their new values, and the rest keep whatever the recycled holder last showed.
        try {
            // The view ids do not follow the data: tvIndex receives the inspector name and
            // tvLocation receives the status.
            helper.setText(R.id.tvIndex, item.geteName());
            helper.setText(R.id.tvName, item.getDeviceName());
            TextView textView = helper.getView(R.id.tvLocation);
            if (item.getStatus() == 1) {
                textView.setText("正常");
                textView.setTextColor(normalColor);
            } else {
                textView.setText("异常");
                textView.setTextColor(AppUtils.redLight);
            }
            helper.setText(R.id.tvTime, StringUtils.formatMinute(item.getCreateTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
