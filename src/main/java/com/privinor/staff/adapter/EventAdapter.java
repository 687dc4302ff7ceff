/*
 * Renders EventDetailEntity.Event items in item_list_base in one of two modes fixed at
 * construction. Compact mode shows a type icon, the type label with the content, the status and
 * the submission time in tv_content, with lTime hidden when each holder is created. Full mode
 * shows the submitter's avatar, badge, name and address, picked by whether an owner or a staff
 * member submitted the event, plus content, status and time. Any exception while binding is
 * printed and leaves the row partly filled.
 */
package com.privinor.staff.adapter;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventDetailEntity;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ImageLoader;
import app.util.WorkUtil;

import org.jetbrains.annotations.NotNull;

public class EventAdapter extends BaseQuickAdapter<EventDetailEntity.Event, BaseViewHolder> {

    /**
     * Read both when holders are created and in convert, so both always agree for a given adapter.
     */
    private boolean compact;

    public EventAdapter(boolean compact) {
        super(R.layout.item_list_base);
        this.compact = compact;
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        // Hidden once per holder, since the mode never changes after construction.
        if (compact) baseViewHolder.setGone(R.id.lTime, true);
        return baseViewHolder;
    }

    @Override
    public void convert(BaseViewHolder holder, EventDetailEntity.Event item) {
        try {
            if (compact) {
                // Only types 0 to 3 set an icon; for any other type this call is skipped and
                // iv_avatar is left as it is.
                switch (item.getType()) {
                    case 0:
                        holder.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_other);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_hygiene);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_landscape);
                        break;
                    case 3:
                        holder.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_safe);
                        break;
                }
                // A null or empty image list counts as no images; with at least one image, "[图片]"
                // is appended, so "漏水" becomes "漏水[图片]".
                String content = "";
                if (item.getImgs() != null && item.getImgs().size() > 0) {
                    content = item.getContent() + "[图片]";
                } else {
                    content = item.getContent();
                }
                // The type name from WorkUtil.getCommunityType is drawn in the active blue and the
                // content in the normal text colour.
                holder.setText(R.id.tv_name, Html.fromHtml("<font color='" + AppUtils.textActiveBlue +
                        "'>" + WorkUtil.getCommunityType(item.getType()) +
                        "</font>" + "<font color='" + AppUtils.textColor + "'>" + content + "</font>"));
                TextView tv_status = holder.getView(R.id.tvStatus);
                WorkUtil.setHandleStatus(tv_status, item.getStatus());

                // In compact mode tv_content carries the submission time instead of the content,
                // recoloured to the info text colour.
                holder.setText(R.id.tv_content, "提交时间：" + StringUtils.formatMinute(item.getCreateTime()));
                holder.setTextColor(R.id.tv_content, AppUtils.infoTextColor);
            } else {
                String avatar;
                String name;
                if (item.getComeFrom() == 0) {//业主
                    avatar = item.getUsersObj().getAvatar();
                    name = item.getUsersObj().getName();
                    holder.setText(R.id.tv_msg, item.getHouseInfoObj().getRealAddress());
                } else {
                    avatar = item.getEmployeeObj().getAvatar();
                    name = item.getEmployeeObj().getName();
                    // For a staff submitter with no house info, the zone name stands in as the
                    // location.
                    if (item.getHouseInfoObj() == null) {
                        holder.setText(R.id.tv_msg, item.getZonesObj().getName());
                    } else {
                        holder.setText(R.id.tv_msg, item.getHouseInfoObj().getRealAddress());
                    }
                }
                ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                ImageView iv_avatar_type = holder.getView(R.id.iv_avatar_type);
                // Uses the same comeFrom test as above, so the badge always matches the source of
                // the name and avatar.
                if (item.getComeFrom() == 0) {
                    iv_avatar_type.setImageResource(R.mipmap.ic_head_user);
                } else {
                    iv_avatar_type.setImageResource(R.mipmap.ic_head_staff);
                }
                // A blank avatar falls back to the default head drawable; otherwise the image is
                // loaded from the URL built by StringUtils.buildAvatarUrl.
                if (!StringUtils.isBlank(avatar)) {
                    ImageLoader.loadUrl(getContext(), iv_avatar, StringUtils.buildAvatarUrl(avatar));
                } else {
                    iv_avatar.setImageResource(R.drawable.head);
                }
                holder.setText(R.id.tv_name, name);

                String content = "";
                if (item.getImgs() != null && item.getImgs().size() > 0) {
                    content = item.getContent() + "[图片]";
                } else {
                    content = item.getContent();
                }
                holder.setText(R.id.tv_content, Html.fromHtml("<font color='" + AppUtils.textActiveBlue +
                        "'>" + WorkUtil.getCommunityType(item.getType()) +
                        "</font>" + "<font color='" + AppUtils.textColor + "'>" + content + "</font>"));
                TextView tv_status = holder.getView(R.id.tv_status);
                WorkUtil.setHandleStatus(tv_status, item.getStatus());


                holder.setText(R.id.tv_time, "提交时间：" + StringUtils.formatMinute(item.getCreateTime()));
            }

        } catch (Exception e) {
            // Any failure stops the rest of this row's binding, and the trace is printed rather
            // than rethrown.
            e.printStackTrace();
        }
    }

}
