/*
 * Binds one label/value row of the nested monitor lists, appending a full-width colon to the label
 * and coloring the value red for id-1 rows whose value is not exactly "正常".
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Text;

public class MonitorTextAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {
    public MonitorTextAdapter() {
        super(R.layout.item_monitor_text);
    }

    @Override
    public void convert(BaseViewHolder helper, Text item) {
        helper.setText(R.id.tvLeft, item.getName() + "：");
        // Both branches set a color because holders are recycled; without the else branch, a
        // reused row that was once red would keep its red value.
        if (item.getId() == 1 && !item.getRight().equals("正常")) {
            helper.setTextColorRes(R.id.tvRight, R.color.red_l);
        } else {
            helper.setTextColorRes(R.id.tvRight,R.color.textColor);
        }
        helper.setText(R.id.tvRight, item.getRight());
    }
}
