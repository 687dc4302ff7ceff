/*
 * Binds a task row. The avatar, name, creation time and status come from the first entry of the
 * task's mission list. A topic tag chosen from the task type is set before the content in a second
 * color. The score view is hidden on every bind, and WorkUtil sets the right-hand status text from
 * the person's status.
 */
package app.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Task;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

public class TaskAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

    public TaskAdapter() {
        super(R.layout.item_mission_pin);
    }

    @Override
    public void convert(BaseViewHolder helper, Task item) {
        CircleImageView head = helper.getView(R.id.iv_head);
        // Only the first person in the mission list feeds the row.
        Task.People people = item.getMissionList().get(0);
        if (StringUtils.isEmpty(people.getEmployeeObj().getAvatar())) {
            head.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(getContext(), head, StringUtils.buildAvatarUrl(people.getEmployeeObj().getAvatar()));
        }
        helper.setText(R.id.tvName, people.getEmployeeObj().getName());
        TextView time = helper.getView(R.id.tv_time);
        time.setText(StringUtils.formatMinute(people.getCreateTime()));

        TextView tv_content = helper.getView(R.id.tv_content);

        helper.setGone(R.id.tvScore, true);

        String topic = "";
        // Types -1, 1, 2 and 3 each get a fixed hashtag-style label; any other type leaves the
        // prefix empty.
        switch (item.getType()) {
            case -1:
                topic = "#时间段任务#";
                break;
            case 1:
                topic = "#日任务#";
                break;
            case 2:
                topic = "#周任务#";
                break;
            case 3:
                topic = "#月任务#";
                break;
        }
        // Two font spans in one TextView give the topic the active blue and the content the normal
        // text color.
        tv_content.setText(Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>" + topic + "</font>" + "<font color='" + AppUtils.textColor + "'>" + item.getContent() + "</font>"));

        TextView tvRight = helper.getView(R.id.tvStatusRight);

        WorkUtil.setExpireStatus(tvRight, people.getStatus());
    }
}
