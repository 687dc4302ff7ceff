package com.privinor.staff.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.RelateEntity;

import app.staff.common.util.CommonUtils;
import app.staff.common.util.ImageLoader;
import app.staff.common.util.StatusUtils;

/**
 * Related work items with the submitting employee's avatar, name and status.
 */
public class RelateAdapter extends BaseQuickAdapter<RelateEntity.Relate, BaseViewHolder> {
    public RelateAdapter() {
        super(R.layout.item_list_base);
    }

    @Override
    public void convert(BaseViewHolder helper, RelateEntity.Relate item) {
        try {
            // A null employee object throws here and is caught below, so the row is left unbound
            // instead of crashing.
            String url = item.getEmployeeObj().getAvatar();
            String user = item.getEmployeeObj().getName();
            helper.setText(R.id.tv_msg, "员工");
            ImageView img = helper.getView(R.id.iv_avatar);
            if (!CommonUtils.isEmpty(url)) {
                ImageLoader.loadImage(getContext(), img, CommonUtils.getImageUrl(url));
            } else {
                img.setImageResource(R.drawable.head);
            }
            helper.setText(R.id.tv_name, user);
            helper.setText(R.id.tv_content, item.getTitle());
            TextView tvStatus = helper.getView(R.id.tv_status);
            // Work type 1 shows a status mapped by StatusUtils; other types show the update notice
            // text.
            if (item.getWorkType() == 1) {
                StatusUtils.setStatusText(tvStatus, item.getStatus());
            } else tvStatus.setText(item.getUpdateNotice());
            helper.setText(R.id.tv_time, "提交时间：" + CommonUtils.formatTime(item.getCreateTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
