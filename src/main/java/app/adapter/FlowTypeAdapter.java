/*
 * Shows each Flow as an item_head row, with an icon picked from its flow type and the flow type
 * name as the text.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Flow;

public class FlowTypeAdapter extends BaseQuickAdapter<Flow, BaseViewHolder> {
    public FlowTypeAdapter() {
        super(R.layout.item_head);
    }

    @Override
    public void convert(BaseViewHolder helper, Flow item) {
        // Types 1 to 5 each map to their own icon. Any other type sets no icon, so a recycled row
        // keeps the icon it last showed while its text changes.
        switch (item.getFlowType()) {
            case 1:
                helper.setImageResource(R.id.ivIcon, R.mipmap.ic_check_bu);
                break;
            case 2:
                helper.setImageResource(R.id.ivIcon, R.mipmap.ic_check_qing);
                break;
            case 3:
                helper.setImageResource(R.id.ivIcon, R.mipmap.ic_check_jia);
                break;
            case 4:
                helper.setImageResource(R.id.ivIcon, R.mipmap.ic_check_chuchai);
                break;
            case 5:
                helper.setImageResource(R.id.ivIcon, R.mipmap.ic_check_out);
                break;
        }
        helper.setText(R.id.tvContent, item.getFlowTypeName());
    }
}
