package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.UserInfoEntity;

/**
 * One owner per row of the zone's owner list: name and phone, with the address below.
 */
public class UserInfoAdapter extends BaseQuickAdapter<UserInfoEntity.User, BaseViewHolder> {

    public UserInfoAdapter() {
        super(R.layout.item_user_info);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfoEntity.User item) {
        helper.setText(R.id.tv_user_name, item.getName());
        helper.setText(R.id.tv_user_phone, item.getPhone());
        helper.setText(R.id.tv_user_address, item.getAddress());
    }
}
