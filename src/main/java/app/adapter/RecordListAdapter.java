/*
 * Lists inspection records in item_record_list rows, showing device name with its number, zone
 * name with the formatted time, a normal or abnormal status, and, when enabled, the inspector's
 * name.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Record;

import org.jetbrains.annotations.NotNull;

import app.util.AppUtils;
import app.util.StringUtils;

public class RecordListAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {
    /**
     * Green is resolved once from the context in the constructor, so binding needs no context.
     */
    private int normalColor;
    /**
     * Fixed for the adapter's lifetime; it controls both tvName's visibility and whether its text
     * is written in convert.
     */
    private boolean showName;

    public RecordListAdapter(Context context, boolean showName) {
        super(R.layout.item_record_list);
        this.normalColor = AppUtils.getColor(context, R.color.green);
        this.showName = showName;
    }

    /**
     * Visibility is reapplied after super binds the row, on every bind, so a recycled holder
     * always matches the flag; INVISIBLE keeps the name's space in the layout.
     */
    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (showName) {
            holder.getView(R.id.tvName).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvName).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, final Record item) {
        // Example: a device named Pump with number 07 renders as Pump（07）, using full-width
        // brackets.
        helper.setText(R.id.tvDeviceName, item.getDeviceName() + "（" + item.getDeviceNo() + "）");
        helper.setText(R.id.tvTime, item.getzName() + " " + StringUtils.formatMinute(item.getCreateTime()));
        TextView tvStatus = (TextView) helper.getView(R.id.tvStatus);
        // Only status 1 counts as normal (green). Every other value is shown as abnormal, coloured
        // with the value of AppUtils.redLight.
        if (item.getStatus() == 1) {
            tvStatus.setText("正常");
            tvStatus.setTextColor(normalColor);
        } else {
            tvStatus.setText("异常");
            tvStatus.setTextColor(AppUtils.redLight);
        }
        if (showName) {
            helper.setText(R.id.tvName, "巡检人：" + item.geteName());
        }
    }
}
