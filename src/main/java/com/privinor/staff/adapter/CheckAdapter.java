/*
 * Shows job or shift options grouped under titles, with type 0 title rows and type 1 selectable
 * rows that carry a tick for the selected state. The hideTime flag, fixed at construction, decides
 * whether working hours are written into each row and whether onBindViewHolder hides the time
 * view. No initial list is passed to the base adapter.
 */
package com.privinor.staff.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.JobSelect;
import com.privinor.staff.bean.JobTitle;

import app.util.StringUtils;

import org.jetbrains.annotations.NotNull;

public class CheckAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private boolean hideTime;

    public CheckAdapter(boolean hideTime) {
        super(null);
        this.hideTime = hideTime;
        addItemType(0, R.layout.item_worker_title);
        addItemType(1, R.layout.item_check);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 0://标题
                helper.setText(R.id.tv_title, ((JobTitle) item).getName());
                break;
            case 1://内容
                JobSelect jobSelect = (JobSelect) item;
                helper.setText(R.id.tv_name, jobSelect.getName());
                // When hideTime is true, the time text is never set here, and onBindViewHolder
                // hides the view afterward.
                if (!hideTime) {
                    String str = "上班时间：";
                    // With no third time, one range is shown; otherwise two ranges are joined by
                    // ；. For example, 08:00, 12:00, 14:00 and 18:00 give
                    // 上班时间：08:00-12:00；14:00-18:00. If time1 is empty, only the label remains.
                    if (StringUtils.isEmpty(jobSelect.getTime3())) {
                        if (!StringUtils.isEmpty(jobSelect.getTime1())) {
                            str += jobSelect.getTime1() + "-" + jobSelect.getTime2();
                        }
                    } else {
                        if (!StringUtils.isEmpty(jobSelect.getTime1())) {
                            str += jobSelect.getTime1() + "-" + jobSelect.getTime2() + "；";
                            str += jobSelect.getTime3() + "-" + jobSelect.getTime4();
                        }
                    }
                    helper.setText(R.id.tv_time, str);
                }
                if (jobSelect.isSelect()) {
                    helper.setImageResource(R.id.checkbox, R.mipmap.ic_gou);
                } else {
                    helper.setImageResource(R.id.checkbox, R.mipmap.ic_gou_un);
                }
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        // The hide runs after super, so it follows convert for the same row.
        super.onBindViewHolder(holder, position);
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 1:
                if (hideTime) {
                    holder.getView(R.id.tv_time).setVisibility(View.GONE);
                }
                break;
        }
    }
}
