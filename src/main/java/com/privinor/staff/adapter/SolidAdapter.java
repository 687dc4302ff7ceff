/*
 * Binds tasks to the pinned-task layout. The first participant in each task's mission list
 * supplies the avatar, name, time and expiry status, and the task itself supplies a colour-tagged
 * content line.
 */
package com.privinor.staff.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Task;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ImageLoader;
import app.util.WorkUtil;


public class SolidAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

    public SolidAdapter() {
        super(R.layout.item_mission_pin);
    }

    @Override
    public void convert(BaseViewHolder helper, Task item) {
        CircleImageView headView = helper.getView(R.id.iv_head);

        // Expects a non-empty mission list whose first entry has an employee object; an empty list
        // makes get(0) throw.
        Task.People interact = item.getMissionList().get(0);
        if (StringUtils.isEmpty(interact.getEmployeeObj().getAvatar()))
            headView.setImageResource(R.drawable.head);
        else
            ImageLoader.loadUrl(getContext(), headView, StringUtils.buildAvatarUrl(interact.getEmployeeObj().getAvatar()));
        helper.setText(R.id.tvName, interact.getEmployeeObj().getName());

        TextView timeView = helper.getView(R.id.tv_time);
        timeView.setText(StringUtils.formatMinute(interact.getCreateTime()));

        TextView contentView = helper.getView(R.id.tv_content);

        // The score view of this layout is hidden on every row.
        helper.setGone(R.id.tvScore, true);
        String tag = "";
        // Types 1, 2, 3 and -1 get a tag string; any other type leaves the tag empty, so only the
        // content appears.
        switch (item.getType()) {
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
        // Tag and content are wrapped in font tags of two colours and parsed as HTML, so any
        // markup inside the content is interpreted too.
        contentView.setText(Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>" + tag + "</font>"
                + "<font color='" + AppUtils.textColor + "'>" + item.getContent() + "</font>"));

        TextView textView = helper.getView(R.id.tvStatusRight);
        WorkUtil.setExpireStatus(textView, interact.getStatus());
    }
}
