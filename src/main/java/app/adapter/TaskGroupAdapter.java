/*
 * Binds tasks grouped under date headers. Taskgr carries the task in t and the header date in
 * header. Three flags fixed at construction control binding: isSolid adds a score and a period
 * tag, isSend derives the status from WorkUtil.countTasks, and isHistory changes the header
 * wording and the status colour.
 */
package app.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskTran;
import com.privinor.staff.bean.Taskgr;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;

/**
 * Sectioned task adapter: the header layout is item_mission_title and body rows use
 * item_mission_pin. convert binds body rows and convertHeader binds headers.
 */
public class TaskGroupAdapter extends BaseSectionQuickAdapter<Taskgr, BaseViewHolder> {
    /**
     * When true, the status comes from the task's counts instead of the viewer's own status.
     */
    private boolean isSend;
    /**
     * When true, rows show the score and a blue period tag in place of the urgent tag.
     */
    private boolean isSolid;
    /**
     * When true, headers show only the day, and the status text starts in the info colour.
     */
    private boolean isHistory;

    public TaskGroupAdapter(boolean isSend, boolean isSolid, boolean isHistory) {
        // Passes null data, so sections are supplied later.
        super(R.layout.item_mission_title, null);
        this.setNormalLayout(R.layout.item_mission_pin);
        this.isSend = isSend;
        this.isSolid = isSolid;
        this.isHistory = isHistory;
    }

    @Override
    public void convert(final BaseViewHolder helper, Taskgr item) {
        final Task taskGroup = item.t;
        CircleImageView imageView = helper.getView(R.id.iv_head);
        // A missing publisher or an empty avatar falls back to the bundled head image. A missing
        // publisher also leaves the name empty.
        if (taskGroup.getPublishEmployeeObj() == null || StringUtils.isEmpty(taskGroup.getPublishEmployeeObj().getAvatar())) {
            imageView.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(getContext(), imageView, StringUtils.buildAvatarUrl(taskGroup.getPublishEmployeeObj().getAvatar()));
        }
        helper.setText(R.id.tvName, taskGroup.getPublishEmployeeObj() == null ? "" : taskGroup.getPublishEmployeeObj().getName());

        TextView textView = helper.getView(R.id.tv_content);
        if (isSolid) {
            helper.setText(R.id.tvScore, "可获得分数：" + taskGroup.getScore() + "分");
            String taskName;
            // Type codes 1, 2, 3 and -1 map to the day, week, month and time-span tags. Any other
            // code gives an empty tag, so only the content shows. For example, type 2 puts "#周任务#"
            // in blue before the content.
            switch (taskGroup.getType()) {
                case 1:
                    taskName = "#日任务#";
                    break;
                case 2:
                    taskName = "#周任务#";
                    break;
                case 3:
                    taskName = "#月任务#";
                    break;
                case -1:
                    taskName = "#时间段任务#";
                    break;
                default:
                    taskName = "";
                    break;
            }
            textView.setText(Html.fromHtml("<font color='" +
                    AppUtils.textActiveBlue + "'>" + taskName +
                    "</font><font color='" + AppUtils.textColor + "'>" + taskGroup.getContent() + "</font>"));
        } else {
            // Level 9 is treated as urgent and gets the red tag; every other level shows plain
            // content.
            if (taskGroup.getLevel() == 9) {
                textView.setText(Html.fromHtml("<font color='" +
                        AppUtils.redLight + "'>#紧急#</font><font color='" + AppUtils.textColor + "'>" +
                        taskGroup.getContent() + "</font>"));
            } else {
                textView.setText(taskGroup.getContent());
            }
        }


        TextView statusRight = helper.getView(R.id.tvStatusRight);
        // This colour is set first, and the isSend branch below sets its own colour afterwards. So
        // the history colour stays only for received tasks.
        if (isHistory) {
            statusRight.setTextColor(AppUtils.infoTextColor);
        }
        if (isSend) {
            TaskTran taskTran = WorkUtil.countTasks(taskGroup);

            // The order matters. Any task needing review wins first, then any other open task.
            // With both counts zero, the task is shown as finished in the info colour.
            if (taskTran.getNeed_check() > 0) {
                statusRight.setText("执行中\n(需要审核)");
                statusRight.setTextColor(AppUtils.redLight);
            } else if (taskTran.getOther_num() > 0) {
                statusRight.setText("执行中");
                statusRight.setTextColor(AppUtils.redLight);
            } else {
                statusRight.setText("已完结");
                statusRight.setTextColor(AppUtils.infoTextColor);
            }
        } else {
            statusRight.setText(WorkUtil.getStatusText(taskGroup.getMineStatus()));
        }

        helper.setText(R.id.tv_time, StringUtils.formatMinute(taskGroup.getCreateTime()));
    }

    @Override
    public void convertHeader(@org.jetbrains.annotations.NotNull BaseViewHolder helper, @org.jetbrains.annotations.Nullable Taskgr item) {
        // The header may be bound with a null item, and then the view is left as it is.
        if (item == null) {
            return;
        }
        String title = StringUtils.formatDay(item.header);
        if (isHistory) {
            helper.setText(R.id.tv_title, title);
        } else {
            // Outside history mode, a due suffix is appended to the formatted day.
            helper.setText(R.id.tv_title, title + "到期");
        }
    }
}
