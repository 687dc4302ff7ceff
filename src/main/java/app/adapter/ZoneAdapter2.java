/*
 * Lists zones by name in item_text rows. In type 0 it also shows the checkbox only on the zone
 * whose id equals AppContext.loginFlag.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Zone;

public class ZoneAdapter2 extends BaseQuickAdapter<Zone, BaseViewHolder> {

    private int type;

    public ZoneAdapter2(int type) {
        super(R.layout.item_text);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, Zone item) {
        helper.setText(R.id.tvText, item.getName());
        // Types other than 0 never set the checkbox, so it keeps the layout's default visibility.
        if (type == 0) {
            if (item.getId() == AppContext.loginFlag) {
                helper.setVisible(R.id.checkbox, true);
            } else {
                helper.setVisible(R.id.checkbox, false);
            }
        }
    }
}
