/*
 * Binds related work items as rows with the submitting employee's avatar and name, a fixed "员工"
 * label, the title, a status line and the submission time.
 */
package com.privinor.staff.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.RelateEntity;

import app.util.StringUtils;
import app.util.ImageLoader;
import app.util.WorkUtil;

public class RelateAdapter extends BaseQuickAdapter<RelateEntity.Relate, BaseViewHolder> {
    public RelateAdapter() {
        super(R.layout.item_list_base);
    }

    @Override
    public void convert(BaseViewHolder helper, RelateEntity.Relate item) {
        // Both employee fields come from getEmployeeObj(). If it returns null, the call throws,
        // the catch only prints the error, and the row keeps whatever a recycled holder last
        // showed.
        try {
            String url = item.getEmployeeObj().getAvatar();
            String user = item.getEmployeeObj().getName();
            helper.setText(R.id.tv_msg, "员工");
            ImageView img = helper.getView(R.id.iv_avatar);
            // A non-empty avatar reference is expanded to a URL by StringUtils.buildAvatarUrl; an
            // empty one shows the bundled head drawable.
            if (!StringUtils.isEmpty(url)) {
                ImageLoader.loadUrl(getContext(), img, StringUtils.buildAvatarUrl(url));
            } else {
                img.setImageResource(R.drawable.head);
            }
            helper.setText(R.id.tv_name, user);
            helper.setText(R.id.tv_content, item.getTitle());
            TextView tvStatus = helper.getView(R.id.tv_status);
            // Work type 1 shows a status mapped by WorkUtil; other types show the update notice
            // text.
            if (item.getWorkType() == 1) {
                WorkUtil.setHandleStatus(tvStatus, item.getStatus());
            } else tvStatus.setText(item.getUpdateNotice());
            // The time is prefixed with "提交时间：" and formatted to the minute.
            helper.setText(R.id.tv_time, "提交时间：" + StringUtils.formatMinute(item.getCreateTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
