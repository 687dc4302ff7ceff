/*
 * Binds notification rows from the list passed to the constructor. Each row shows an avatar or a
 * default icon, the title, a read or unread label, and the creation time formatted to the minute.
 */
package com.privinor.staff.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.NoticeEntity;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ImageLoader;

import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<NoticeEntity.Notice, BaseViewHolder> {
    /**
     * Binds the device list of a monitoring screen. Each row shows the online state, an alarm
     * marker, the type and name, and a type-specific icon. When the device carries a status
     * record, it also shows a nested list of label/value rows built the same way as in
     * MonitorDetailAdapter. The fragment given to the constructor is kept only so that tapping any
     * nested row can open the whole device's detail through StatusUtils.openDeviceDetail. One
     * switch on the device's type name drives both the icon and the nested rows, and a missing
     * record hides the nested list.
     */
    public NotificationAdapter(List<NoticeEntity.Notice> data) {
        super(R.layout.item_notification, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NoticeEntity.Notice item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // An empty image reference falls back to the bundled notification icon; otherwise the
        // reference is turned into a full URL by StringUtils.buildAvatarUrl before loading.
        if (StringUtils.isEmpty(item.getImg())) {
            ivAvatar.setImageResource(R.mipmap.ic_list_notification);
        } else {
            ImageLoader.loadUrl(getContext(), ivAvatar, StringUtils.buildAvatarUrl(item.getImg()));
        }
        helper.setText(R.id.tvTitle, item.getTitle());
        TextView textView = helper.getView(R.id.tvRead);
        // Both branches set the text and the color, so a recycled row never keeps the other
        // state's label or color.
        if (item.isHasSeen()) {
            textView.setText("已读");
            textView.setTextColor(AppUtils.infoTextColor);
        } else {
            textView.setText("未读");
            textView.setTextColor(AppUtils.redLight);
        }
        // The creation time is concatenated with "" to give formatMinute a string, whatever type
        // getCreatetime returns.
        helper.setText(R.id.tvTime, StringUtils.formatMinute(item.getCreatetime() + ""));
    }
}
