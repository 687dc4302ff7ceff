/*
 * Lists selectable jobs grouped under headers: view type 0 is a JobTitle header and type 1 a
 * JobSelect row. Each job row shows its name and a check icon for its selection state. Unless the
 * adapter is in solid mode, the row also shows a work-time line built from one or two time ranges.
 * In solid mode the time view is hidden after every bind of a job row.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.JobSelect;
import com.privinor.staff.bean.JobTitle;

import org.jetbrains.annotations.NotNull;

import app.util.StringUtils;

public class CheckMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * When true, job rows get no work-time text and their tv_time view is hidden.
     */
    private boolean solid;

    public CheckMultiAdapter(boolean solid) {
        // Starts with no data, and items are supplied later through the base adapter. Each item
        // must report type 0 or 1 to match the layouts registered below.
        super(null);
        this.solid = solid;

        addItemType(0, R.layout.item_worker_title);
        addItemType(1, R.layout.item_check);

    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // This runs after super, so convert has already filled the row. Hiding the view here is
        // needed because convert leaves tv_time untouched in solid mode.
        if (solid) {
            if (holder.getItemViewType() == 1) {
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_title, ((JobTitle) multiItemEntity).getName());
                break;
            case 1:
                JobSelect job = (JobSelect) multiItemEntity;
                helper.setText(R.id.tv_name, job.getName());
                if (!solid) {
                    // One turn uses time1-time2, and any other turn count needs all four times.
                    // Missing times fall back to "弹性" (flexible) when the job is elastic,
                    // otherwise to the bare label. Example: turnTimes 2 with 08:00, 12:00, 14:00
                    // and 18:00 shows "上班时间：08:00-12:00；14:00-18:00".
                    if (job.getTurnTimes() == 1) {
                        if (StringUtils.isEmpty(job.getTime1()) || StringUtils.isEmpty(job.getTime2())) {
                            if (job.isElastic()) {
                                helper.setText(R.id.tv_time, "上班时间：弹性");
                            } else {
                                helper.setText(R.id.tv_time, "上班时间：");
                            }
                        } else {
                            helper.setText(R.id.tv_time, "上班时间：" + job.getTime1() + "-" + job.getTime2());
                        }
                    } else {
                        if (StringUtils.isEmpty(job.getTime1()) || StringUtils.isEmpty(job.getTime2())
                                || StringUtils.isEmpty(job.getTime3()) || StringUtils.isEmpty(job.getTime4())) {
                            if (job.isElastic()) {
                                helper.setText(R.id.tv_time, "上班时间：弹性");
                            } else {
                                helper.setText(R.id.tv_time, "上班时间：");
                            }
                        } else {
                            helper.setText(R.id.tv_time, "上班时间：" + job.getTime1() + "-" + job.getTime2() + "；" + job.getTime3() + "-" + job.getTime4());
                        }
                    }

                }

                // Both icon states are set explicitly, so a recycled row never keeps another job's
                // check mark.
                if (job.isSelect()) {
                    helper.setImageResource(R.id.checkbox, R.mipmap.ic_gou);
                } else {
                    helper.setImageResource(R.id.checkbox, R.mipmap.ic_gou_un);
                }
                break;
        }
    }
}
