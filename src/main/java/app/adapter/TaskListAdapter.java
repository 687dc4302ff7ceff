/*
 * Flat list of tasks in two types. Type 0 rows are TaskTitle day headers. Type 1 rows are tasks
 * with publisher avatar and name, content, time and an optional score. The three flags are fixed
 * at construction. isHistory also drives a colour override in onBindViewHolder, which runs after
 * convert.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskTitle;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TaskListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private boolean isSend;
    private boolean isSolid;
    private boolean isHistory;

    /**
     * The given list becomes the initial data. Types 0 and 1 must match what the entities report,
     * because convert casts by them.
     */
    public TaskListAdapter(List<MultiItemEntity> list, boolean isSend, boolean isSolid, boolean isHistory) {
        super(list);
        addItemType(0, R.layout.item_mission_title);
        addItemType(1, R.layout.item_mission_pin);
        this.isSend = isSend;
        this.isSolid = isSolid;
        this.isHistory = isHistory;
    }

    @Override
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull BaseViewHolder holder, int position) {
        // super runs convert first, so this info colour is the last one set on task rows in
        // history mode.
        super.onBindViewHolder(holder, position);
        if (isHistory && holder.getItemViewType() == 1) {
            holder.setTextColor(R.id.tvStatusRight, AppUtils.infoTextColor);
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                TaskTitle title = (TaskTitle) item;
                // The header name is formatted as a day; outside history mode a due suffix is
                // added.
                String s = StringUtils.formatDay(title.getName());
                if (isHistory) {
                    helper.setText(R.id.tv_title, s);
                } else {
                    helper.setText(R.id.tv_title, s + "到期");
                }
                break;
            case 1:
                final Task taskList = (Task) item;
                CircleImageView imageView = helper.getView(R.id.iv_head);
                // A null publisher or an empty avatar shows the bundled head image, and a null
                // publisher also gives an empty name.
                if (taskList.getPublishEmployeeObj() == null || StringUtils.isEmpty(taskList.getPublishEmployeeObj().getAvatar())) {
                    imageView.setImageResource(R.drawable.head);
                } else {
                    ImageLoader.loadUrl(getContext(), imageView, StringUtils.buildAvatarUrl(taskList.getPublishEmployeeObj().getAvatar()));
                }
                helper.setText(R.id.tvName, taskList.getPublishEmployeeObj() == null ? "" : taskList.getPublishEmployeeObj().getName());

                helper.setText(R.id.tv_content, taskList.getContent());

                // The score line is written only in isSolid mode.
                if (isSolid) {
                    helper.setText(R.id.tvScore, "可获得分数：" + taskList.getScore() + "分");
                }

                TextView statusRight = helper.getView(R.id.tvStatusRight);
                // Only received tasks get a status text here, taken from the viewer's own status
                // through WorkUtil.
                if (!isSend) {
                    statusRight.setText(WorkUtil.getStatusText(taskList.getMineStatus()));
                }
                // The creation time is formatted to the minute by StringUtils.
                helper.setText(R.id.tv_time, StringUtils.formatMinute(taskList.getCreateTime()));
                break;
        }
    }
}
