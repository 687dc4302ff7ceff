/*
 * Shows a KyUser's name and address in two text views, with their places swapped for one type.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.KyUser;

public class KyUserAdapter extends BaseQuickAdapter<KyUser, BaseViewHolder> {

    private final int itemType;

    public KyUserAdapter(int type) {
        super(R.layout.item_ky_user);
        this.itemType = type;
    }

    @Override
    public void convert(BaseViewHolder helper, KyUser item) {
        // For type 3 the address goes in the title view and the name below it; every other type
        // uses the normal order.
        if (itemType == 3) {
            helper.setText(R.id.tvName, item.getAddress());
            helper.setText(R.id.tvAddress, item.getName());
        } else {
            helper.setText(R.id.tvName, item.getName());
            helper.setText(R.id.tvAddress, item.getAddress());
        }
    }
}
