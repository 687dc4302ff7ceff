package com.privinor.staff.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.ExamineListEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.common.util.CommonUtils;
import app.core.common.util.ImageLoader;
import app.core.common.util.StatusUtils;

/**
 * Lists approval items with launcher name, department, flow name, launch date, avatar and status.
 */
public class ExamineListAdapter extends BaseQuickAdapter<ExamineListEntity.Examine, BaseViewHolder> {

    public ExamineListAdapter() {
        super(R.layout.item_oa_list);
    }

    @Override
    public void convert(BaseViewHolder holder, ExamineListEntity.Examine item) {
        // getLaunchEmployee() is dereferenced without a null check throughout this method.
        holder.setText(R.id.tvName, item.getLaunchEmployee().getName());
        holder.setText(R.id.tvDepart, item.getLaunchEmployee().getDepartmentName());
        holder.setText(R.id.tvTitle, "流程名称：" + item.getFlowName());
        holder.setText(R.id.tvTime, CommonUtils.formatDate(item.getLaunchTime()));

        CircleImageView iv_user_avatar = holder.getView(R.id.ivAvatar);
        // A blank avatar uses the bundled head image; otherwise the thumbnail URL is loaded.
        if (CommonUtils.isBlank(item.getLaunchEmployee().getAvatar())) {
            iv_user_avatar.setImageResource(R.drawable.head);
        } else {
            ImageLoader.display(getContext(), iv_user_avatar, CommonUtils.getThumbUrl(item.getLaunchEmployee().getAvatar()));
        }
        TextView tv_status = holder.getView(R.id.tvStatus);
        StatusUtils.setExamineStatus(getContext(), tv_status, item);

    }

}
