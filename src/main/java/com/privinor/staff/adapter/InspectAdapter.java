/*
 * Renders inspection records into item_inspect rows: the employee's avatar (or the bundled head
 * drawable when none is set), the employee name, a two-line text of zone name and title, a status
 * label whose colour follows the numeric status, and the creation time formatted to the minute.
 * All binding runs inside one try block, so a failure part way through leaves the row partly
 * filled instead of stopping the list.
 */
package com.privinor.staff.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.InspectEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.AppUtils;

public class InspectAdapter extends BaseQuickAdapter<InspectEntity.Inspect, BaseViewHolder> {
    public InspectAdapter() {
        super(R.layout.item_inspect);
    }

    @Override
    public void convert(BaseViewHolder helper, InspectEntity.Inspect item) {


        try {
            CircleImageView ivHead = helper.getView(R.id.iv_head);
            TextView tvStatusRight = helper.getView(R.id.tvStatusRight);
            // A path that isn't empty is turned into a full URL by buildAvatarUrl before loading.
            if (StringUtils.isEmpty(item.getEmployeeObj().getAvatar()))
                ivHead.setImageResource(R.drawable.head);
            else
                ImageLoader.loadUrl(getContext(), ivHead, StringUtils.buildAvatarUrl(item.getEmployeeObj().getAvatar()));

            TextView tv_name = helper.getView(R.id.tvName);
            tv_name.setText(item.getEmployeeObj().getName());
            TextView tv_content = helper.getView(R.id.tv_content);
            String temp = "小区：" + item.getZonesObj().getName() + "\n标题：" + item.getTitle();
            tv_content.setText(temp);

            TextView tv_time = helper.getView(R.id.tv_time);
            // Statuses 0 and 1 both use textActiveBlue; any other value, including a negative one,
            // is shown as finished in infoTextColor.
            switch (item.getStatus()) {
                case 0:
                    tvStatusRight.setText("待检查");
                    tvStatusRight.setTextColor(AppUtils.textActiveBlue);
                    break;
                case 1:
                    tvStatusRight.setText("待整改");
                    tvStatusRight.setTextColor(AppUtils.textActiveBlue);
                    break;
                default:
                    tvStatusRight.setText("已完成");
                    tvStatusRight.setTextColor(AppUtils.infoTextColor);
                    break;
            }
            tv_time.setText(StringUtils.formatMinute(item.getCreateTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
