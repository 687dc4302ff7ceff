/*
 * Shows each KyZone's name as a single line of text in the shared item_text layout.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.KyZone;

public class ZoneAdapter3 extends BaseQuickAdapter<KyZone, BaseViewHolder> {

    public ZoneAdapter3() {
        super(R.layout.item_text);
    }

    @Override
    public void convert(BaseViewHolder helper, KyZone item) {
        helper.setText(R.id.tvText, item.getName());
    }
}
