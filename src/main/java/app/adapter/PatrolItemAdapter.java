/*
 * Binds patrol items into item_patrol_add rows in one of two modes chosen at construction. With
 * showSubName, the row shows the sub-name and a tick and cross pair reflecting the item value.
 * Otherwise it shows only the attribute name.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.PatrolItem;

public class PatrolItemAdapter extends BaseQuickAdapter<PatrolItem, BaseViewHolder> {

    private boolean showSubName;

    public PatrolItemAdapter(boolean showSubName) {
        super(R.layout.item_patrol_add);
        this.showSubName = showSubName;
    }

    @Override
    public void convert(BaseViewHolder helper, PatrolItem item) {
        if (showSubName) {
            helper.setText(R.id.tvText, item.getSubName());
            // Only the exact value "1" lights the tick and dims the cross; any other value,
            // including empty, does the reverse. A null value throws here.
            if (item.getItemValue().equals("1")) {
                helper.setImageResource(R.id.ivLeft, R.mipmap.ic_gou_on);
                helper.setImageResource(R.id.ivRight, R.mipmap.ic_cha_off);
            } else {
                helper.setImageResource(R.id.ivLeft, R.mipmap.ic_gou_off);
                helper.setImageResource(R.id.ivRight, R.mipmap.ic_cha_on);
            }
        } else {
            // In this mode the icons are not set, so they keep the layout defaults or images from
            // an earlier bind.
            helper.setText(R.id.tvText, item.getAttrName());
        }
    }
}
