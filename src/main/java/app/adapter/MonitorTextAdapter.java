/*
 * Renders one reading row, with the name plus a full-width colon on the left and the value on the
 * right.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Text;

public class MonitorTextAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {
    public MonitorTextAdapter(){
        super(R.layout.item_monitor_text);
    }

    @Override
    public void convert(final BaseViewHolder helper, Text text) {
        helper.setText(R.id.tvLeft, text.getName() + "：");
        // Only id-1 rows whose value differs from the normal label turn red. Every other row gets
        // the default text color, which is set explicitly because holders are recycled.
        if (text.getId() == 1 && !text.getRight().equals("正常")){
            helper.setTextColorRes(R.id.tvRight, R.color.red_l);
        }else{
            helper.setTextColorRes(R.id.tvRight, R.color.textColor);
        }
        helper.setText(R.id.tvRight, text.getRight());
    }
}
