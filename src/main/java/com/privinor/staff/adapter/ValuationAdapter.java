/*
 * Binds Valuation records into the generic item_list_base row: avatar, a badge for who launched
 * the record, name, subtitle, content, time and a status label. A non-null launch employee id
 * switches the badge, name and avatar to the nested employee object; otherwise the record's own
 * fields are used. The type fixed at construction decides whether personal details are replaced by
 * a placeholder owner (types 1 and 2), and it is also passed to WorkUtil.setProcessStatus.
 */
package com.privinor.staff.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Valuation;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.StringUtils;
import app.util.ImageLoader;
import app.util.WorkUtil;

public class ValuationAdapter extends BaseQuickAdapter<Valuation, BaseViewHolder> {

    private int type;

    public ValuationAdapter(int type) {
        super(R.layout.item_list_base);
        this.type = type;
    }

    /**
     * Uses the same getLaunchEid test as the badge and the avatar, so the name, picture and icon
     * always describe the same person.
     */
    private String getOwnerName(Valuation messageCenterResponse) {
        if (messageCenterResponse.getLaunchEid() == null) {
            return messageCenterResponse.getName();
        } else {
            return messageCenterResponse.getEmployeeObj().getName();
        }
    }

    /**
     * Builds the avatar URL from whichever source the launch id selects. It falls back to the
     * default head drawable when the record is null or its avatar string is empty.
     */
    private void loadAvatar(Context context, ImageView imageView, Valuation valuation) {
        if (valuation == null) {
            imageView.setImageResource(R.drawable.head);
            return;
        }
        String src;
        if (valuation.getLaunchEid() != null) {
            src = valuation.getEmployeeObj().getAvatar();
        } else {
            src = valuation.getAvtar();
        }
        if (!StringUtils.isEmpty(src)) {
            ImageLoader.loadUrl(context, imageView, StringUtils.buildAvatarUrl(src));
        } else {
            imageView.setImageResource(R.drawable.head);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Valuation item) {
        // Any exception during binding is printed and not rethrown, so the row keeps whatever was
        // already set.
        try {
            CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageView iv_avatar_type = helper.getView(R.id.iv_avatar_type);
            // 住户、 员工 等图标
            if (item.getLaunchEid() == null) {
                iv_avatar_type.setImageResource(R.mipmap.ic_head_user);
            } else {
                iv_avatar_type.setImageResource(R.mipmap.ic_head_staff);
            }
            // Types 1 and 2 show the default head, a fixed owner label and the zone name from
            // getZname, instead of the person's avatar, name and post type.
            if (type == 1 || type == 2) {
                iv_avatar.setImageResource(R.drawable.head);
                helper.setText(R.id.tv_name, "业主");
                helper.setText(R.id.tv_msg, item.getZname());
            } else {
                loadAvatar(getContext(), iv_avatar, item);
                helper.setText(R.id.tv_name, getOwnerName(item));
                helper.setText(R.id.tv_msg, item.getPostType());
            }
            helper.setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_time, StringUtils.formatMinute(item.getCreate_at()));

            TextView tvStatus = helper.getView(R.id.tv_status);
            // getReal_state takes precedence unless it is 0, in which case getState is used.
            // Example: state 2 with real state 0 renders status 2, while real state 4 renders 4.
            if (item.getReal_state() == 0)
                WorkUtil.setProcessStatus(type, item.getState(), tvStatus);
            else
                WorkUtil.setProcessStatus(type, item.getReal_state(), tvStatus);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
