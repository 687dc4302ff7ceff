/*
 * Binds each ExamineListEntity.Examine into item_oa_list. It shows the launching employee's name,
 * department and avatar, the flow name under the "流程名称：" label, and the launch time formatted to
 * the minute. The whole item goes to WorkUtil.setExamineStatus, which styles the status view.
 */
package com.privinor.staff.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.ExamineListEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.StringUtils;
import app.util.ImageLoader;
import app.util.WorkUtil;

public class ExamineListAdapter extends BaseQuickAdapter<ExamineListEntity.Examine, BaseViewHolder> {

    public ExamineListAdapter() {
        super(R.layout.item_oa_list);
    }

    @Override
    public void convert(BaseViewHolder holder, ExamineListEntity.Examine item) {
        holder.setText(R.id.tvName, item.getLaunchEmployee().getName());
        holder.setText(R.id.tvDepart, item.getLaunchEmployee().getDepartmentName());
        holder.setText(R.id.tvTitle, "流程名称：" + item.getFlowName());
        holder.setText(R.id.tvTime, StringUtils.formatMinute(item.getLaunchTime()));

        CircleImageView iv_user_avatar = holder.getView(R.id.ivAvatar);
        // Both branches set the image, so a recycled holder never keeps another employee's avatar;
        // a blank avatar gets the default head drawable.
        if (StringUtils.isBlank(item.getLaunchEmployee().getAvatar())) {
            iv_user_avatar.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(getContext(), iv_user_avatar, StringUtils.buildAvatarUrl(item.getLaunchEmployee().getAvatar()));
        }
        TextView tv_status = holder.getView(R.id.tvStatus);
        // The whole item is passed rather than a single status field, so the status text can
        // depend on any of its fields.
        WorkUtil.setExamineStatus(getContext(), tv_status, item);

    }

}
