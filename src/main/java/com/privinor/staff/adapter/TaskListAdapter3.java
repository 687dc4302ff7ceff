/*
 * Binds a flat list of mixed items: view type 0 rows are TaskTitle day headers and view type 1
 * rows are Tasks on the pinned-task layout. Three constructor flags switch parts of each row.
 * showDue removes the due suffix from headers and greys task status text after binding, showScore
 * adds a score line, and showStatus stops the status text from being filled in from the task.
 */
package com.privinor.staff.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskTitle;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ImageLoader;
import app.util.WorkUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TaskListAdapter3 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private boolean showStatus;
    private boolean showDue;
    private boolean showScore;

    /**
     * The item list is passed to the superclass as the initial data; the flags follow in the order
     * showStatus, showScore, showDue.
     */
    public TaskListAdapter3(List<MultiItemEntity> items, boolean showStatus, boolean showScore, boolean showDue) {
        super(items);
        addItemType(0, R.layout.item_mission_title);
        addItemType(1, R.layout.item_mission_pin);
        this.showStatus = showStatus;
        this.showScore = showScore;
        this.showDue = showDue;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                TaskTitle title = (TaskTitle) item;
                String name = StringUtils.formatDay(title.getName());
                if (showDue) {
                    helper.setText(R.id.tv_title, name);
                } else {
                    helper.setText(R.id.tv_title, name + "到期");
                }
                break;
            case 1:
                Task task = (Task) item;
                CircleImageView headView = helper.getView(R.id.iv_head);
                // Expects every task to carry a publisher object; an empty avatar falls back to
                // the bundled head image.
                if (StringUtils.isEmpty(task.getPublishEmployeeObj().getAvatar()))
                    headView.setImageResource(R.drawable.head);
                else
                    ImageLoader.loadUrl(getContext(), headView, StringUtils.buildAvatarUrl(task.getPublishEmployeeObj().getAvatar()));
                helper.setText(R.id.tvName, task.getPublishEmployeeObj().getName());
                helper.setText(R.id.tv_content, task.getContent());
                if (showScore)
                    helper.setText(R.id.tvScore, "可获得分数：" + task.getScore() + "分");

                TextView textView = helper.getView(R.id.tvStatusRight);
                // When showStatus is true, the status view keeps whatever text the layout or an
                // earlier row gave it.
                if (!showStatus) {
                    textView.setText(WorkUtil.getStatusText(task.getMineStatus()));
                }
                TextView timeView = helper.getView(R.id.tv_time);
                timeView.setText(StringUtils.formatMinute(task.getCreateTime()));
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        // Runs after super, which calls convert, so the grey colour applies to every task row in
        // showDue mode.
        super.onBindViewHolder(holder, position);
        if (showDue) {
            if (holder.getItemViewType() == 1) {
                holder.setTextColor(R.id.tvStatusRight, AppUtils.infoTextColor);
            }
        }
    }
}
