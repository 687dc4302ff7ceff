/*
 * Renders review rows. A small badge marks whether the review has a launch eid (staff icon) or not
 * (user icon), and the row shows avatar, name, subtitle, content, minute-formatted time and a
 * status label. The mode is fixed at construction. Modes 1 and 2 show every reviewer as 业主 with
 * the default head and the zname as subtitle; other modes show the real avatar, name and post
 * type. Binding runs in a try block, so an exception leaves the row partly filled and prints the
 * stack trace.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Valuation;

import de.hdodenhof.circleimageview.CircleImageView;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

/**
 * 点评列表适配器
 */
public class ValuationAdapter extends BaseQuickAdapter<Valuation, BaseViewHolder> {
    private int mode;

    public ValuationAdapter(int mode) {
        super(R.layout.item_list_base);
        this.mode = mode;
    }

    /**
     * A review with a launch eid takes its name from the employee object; one without takes the
     * name from the review itself.
     */
    private String getDisplayName(Valuation item) {
        if (item.getLaunchEid() == null) {
            return item.getName();
        } else {
            return item.getEmployeeObj().getName();
        }
    }

    /**
     * Uses the same launch-eid rule as getDisplayName to choose the avatar source. Null data or an
     * empty avatar sets the default head drawable.
     */
    private void bindAvatar(Context context, ImageView iv_head, Valuation data) {
        if (data == null) {
            iv_head.setImageResource(R.drawable.head);
            return;
        }
        String avatar;
        if (data.getLaunchEid() != null) {
            avatar = data.getEmployeeObj().getAvatar();
        } else {
            avatar = data.getAvtar();
        }
        if (StringUtils.isEmpty(avatar)) {
            iv_head.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(context, iv_head, StringUtils.buildAvatarUrl(avatar));
        }
    }


    @Override
    public void convert(BaseViewHolder holder, Valuation data) {
        try {
            CircleImageView iv_avatar = (CircleImageView) holder.getView(R.id.iv_avatar);
            ImageView iv_avatar_type = (ImageView) holder.getView(R.id.iv_avatar_type);
            if (data.getLaunchEid() == null) {
                iv_avatar_type.setImageResource(R.mipmap.ic_head_user);
            } else {
                iv_avatar_type.setImageResource(R.mipmap.ic_head_staff);
            }
            if (mode == 1 || mode == 2) {
                iv_avatar.setImageResource(R.drawable.head);
                holder.setText(R.id.tv_name, "业主");
                holder.setText(R.id.tv_msg, data.getZname());
            } else {
                bindAvatar(getContext(), iv_avatar, data);
                holder.setText(R.id.tv_name, getDisplayName(data));
                holder.setText(R.id.tv_msg, data.getPostType());
            }
            holder.setText(R.id.tv_content, data.getContent());
            holder.setText(R.id.tv_time, StringUtils.formatMinute(data.getCreate_at()));

            TextView tv_status = (TextView) holder.getView(R.id.tv_status);
            // A real_state of 0 falls back to state. For example, real_state 0 with state 2 passes
            // 2, while real_state 3 passes 3; either is passed together with the mode.
            if (data.getReal_state() == 0) {
                WorkUtil.setProcessStatus(mode, data.getState(), tv_status);
            } else {
                WorkUtil.setProcessStatus(mode, data.getReal_state(), tv_status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
