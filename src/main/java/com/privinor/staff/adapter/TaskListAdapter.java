/*
 * Binds sectioned task lists. Header entries carry a day string, and normal entries carry a Task
 * shown on the pinned-task layout with publisher, content, status and creation time. Three
 * constructor flags shape every row: showScore adds a score line and a type tag, showTranStatus
 * derives the status from counts across the task's participants, and greyStatus greys the status
 * and drops the due suffix from headers.
 */
package com.privinor.staff.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskTran;
import com.privinor.staff.bean.Taskgr;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ImageLoader;
import app.util.WorkUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TaskListAdapter extends BaseSectionQuickAdapter<Taskgr, BaseViewHolder> {
    private boolean showTranStatus;
    private boolean showScore;
    private boolean greyStatus;

    public TaskListAdapter(boolean showTranStatus, boolean showScore, boolean greyStatus) {
        super(R.layout.item_mission_title, null);
        setNormalLayout(R.layout.item_mission_pin);
        this.showTranStatus = showTranStatus;
        this.showScore = showScore;
        this.greyStatus = greyStatus;
    }

    @Override
    public void convert(BaseViewHolder helper, Taskgr item) {
        Task task = item.t;

        final CircleImageView headView = helper.getView(R.id.iv_head);
        // A missing publisher object or an empty avatar falls back to the bundled head image, and
        // a missing publisher gives an empty name.
        if (task.getPublishEmployeeObj() == null || StringUtils.isEmpty(task.getPublishEmployeeObj().getAvatar()))
            headView.setImageResource(R.drawable.head);
        else
            ImageLoader.loadUrl(getContext(), headView, StringUtils.buildAvatarUrl(task.getPublishEmployeeObj().getAvatar()));
        helper.setText(R.id.tvName, task.getPublishEmployeeObj() == null ? "" : task.getPublishEmployeeObj().getName());

        final TextView contentView = helper.getView(R.id.tv_content);

        // Types 1, 2, 3 and -1 get a tag before the content, coloured and parsed as HTML; any
        // other type gets no tag.
        if (showScore) {
            helper.setText(R.id.tvScore, "可获得分数：" + task.getScore() + "分");
            String tag = "";
            switch (task.getType()) {
                case 1:
                    tag = "#日任务#";
                    break;
                case 2:
                    tag = "#周任务#";
                    break;
                case 3:
                    tag = "#月任务#";
                    break;
                case -1:
                    tag = "#时间段任务#";
                    break;
            }
            String content = "<font color='" + AppUtils.textActiveBlue + "'>" + tag + "</font><font color='" + AppUtils.textColor + "'>" + task.getContent() + "</font>";
            contentView.setText(Html.fromHtml(content));
        } else {
            // With showScore off, only level 9 gets a red tag before the content; other levels
            // show the content as plain text without HTML parsing.
            if (task.getLevel() == 9) {
                contentView.setText(Html.fromHtml("<font color='" + AppUtils.redLight + "'>#紧急#</font><font color='" + AppUtils.textColor + "'>" + task.getContent() + "</font>"));
            } else
                contentView.setText(task.getContent());
        }

        TextView textView = helper.getView(R.id.tvStatusRight);
        // This grey is set before the status branch, so with showTranStatus on, the colour chosen
        // there replaces it.
        if (greyStatus)
            textView.setTextColor(AppUtils.infoTextColor);

        if (showTranStatus) {
            TaskTran tran = WorkUtil.countTasks(task);
            // Checks run in order, so pending reviews win. For example, need_check 1 with
            // other_num 3 shows the running text with the review note, need_check 0 with other_num
            // 2 shows running, and both 0 shows finished in grey.
            if (tran.getNeed_check() > 0) {
                textView.setText("执行中\n" + "(需要审核)");
                textView.setTextColor(AppUtils.redLight);
            } else if (tran.getOther_num() > 0) {
                textView.setText("执行中");
                textView.setTextColor(AppUtils.redLight);
            } else {
                textView.setText("已完结");
                textView.setTextColor(AppUtils.infoTextColor);
            }
        } else {
            textView.setText(WorkUtil.getStatusText(task.getMineStatus()));
        }

        TextView timeView = helper.getView(R.id.tv_time);
        timeView.setText(StringUtils.formatMinute(task.getCreateTime()));
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @Nullable Taskgr item) {
        // A null header entry leaves the header row unchanged.
        if (item == null) {
            return;
        }
        String name = StringUtils.formatDay(item.header);
        // With greyStatus the formatted day shows alone; otherwise the due suffix is appended.
        if (greyStatus)
            helper.setText(R.id.tv_title, name);
        else
            helper.setText(R.id.tv_title, name + "到期");
    }
}
