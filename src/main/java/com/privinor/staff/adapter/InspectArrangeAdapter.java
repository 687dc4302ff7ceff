/*
 * Lists employees for an inspection assignment: each row shows an avatar or the default head
 * image, the name with the job name in full-width brackets, and a tick image that mirrors the
 * employee's isCheck flag. The row only reflects isCheck, so a changed flag appears once that row
 * is bound again.
 */
package com.privinor.staff.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EmployeeEntity;

import app.util.ImageLoader;
import app.util.StringUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：巡检添加人员的列表适配器
 */

public class InspectArrangeAdapter extends BaseQuickAdapter<EmployeeEntity.Employee, BaseViewHolder> {

    public InspectArrangeAdapter() {
        super(R.layout.item_worker);
    }

    @Override
    public void convert(BaseViewHolder helper, EmployeeEntity.Employee user) {

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        if (!StringUtils.isEmpty(user.getAvatar()))
            ImageLoader.loadUrl(getContext(), ivAvatar, StringUtils.buildAvatarUrl(user.getAvatar()));
        else
            ivAvatar.setImageResource(R.drawable.head);
        // For example, name "A" with job "B" gives "A（B）"; string concatenation turns a null job
        // name into the text "null".
        String name = user.getName() + "（" + user.getJobName() + "）";
        helper.setText(R.id.tv_name, name);
        ImageView ivCheckBox = helper.getView(R.id.checkbox);
        if (user.isCheck)
            ivCheckBox.setImageResource(R.mipmap.ic_gou);
        else
            ivCheckBox.setImageResource(R.mipmap.ic_gou_un);

    }

    /**
     * Runs once per created holder rather than on every bind, so hiding the status text and
     * showing the checkbox is done once per view of the item_worker layout.
     */
    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {

        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        holder.setGone(R.id.tv_status, true);
        holder.setVisible(R.id.checkbox, true);
        return holder;
    }
}
