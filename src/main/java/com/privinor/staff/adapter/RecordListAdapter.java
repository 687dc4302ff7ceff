/*
 * Binds inspection records as rows of device name and number, inspector and time, a normal or
 * abnormal status, and optionally the inspector's name. The showName flag is fixed at
 * construction. convert fills the name text, and onBindViewHolder sets the name view's visibility
 * on every bind after convert has run.
 */
package com.privinor.staff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Record;

import app.util.AppUtils;
import app.util.StringUtils;

import org.jetbrains.annotations.NotNull;

public class RecordListAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {
    private boolean showName;
    /**
     * Green is resolved once from the constructor's context, so convert does not look up the color
     * for each row.
     */
    private int normalColor;

    public RecordListAdapter(Context context, boolean showName) {
        super(R.layout.item_record_list);
        normalColor = AppUtils.getColor(context, R.color.green);
        this.showName = showName;
    }

    @Override
    public void convert(BaseViewHolder helper, Record item) {
        // The device number is wrapped in full-width parentheses after the device name.
        helper.setText(R.id.tvDeviceName, item.getDeviceName() + "（" + item.getDeviceNo() + "）");
        helper.setText(R.id.tvTime, item.getzName() + " " + StringUtils.formatMinute(item.getCreateTime()));

        TextView textView = helper.getView(R.id.tvStatus);
        // Status 1 is normal; every other value, including 0, reads "异常" in red.
        if (item.getStatus() == 1) {
            textView.setText("正常");
            textView.setTextColor(normalColor);
        } else {
            textView.setText("异常");
            textView.setTextColor(AppUtils.redLight);
        }

        if (showName) {
            helper.setText(R.id.tvName, "巡检人：" + item.geteName());
        }
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // INVISIBLE rather than GONE keeps the name view's space in the layout, so the surrounding
        // views do not shift when names are hidden.
        if (showName) {
            holder.getView(R.id.tvName).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvName).setVisibility(View.INVISIBLE);
        }
    }
}
