/*
 * Binds notification rows from a list handed over at construction: an image, the title, a read or
 * unread badge, and a formatted creation time.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.NoticeEntity;

import java.util.List;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

public class NoticeAdapter extends BaseQuickAdapter<NoticeEntity.Notice, BaseViewHolder> {


    public NoticeAdapter(List<NoticeEntity.Notice> data) {
        super(R.layout.item_notification,data);
    }

    @Override
    public void convert(final BaseViewHolder helper, NoticeEntity.Notice notice) {

        ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);
        // An empty image value falls back to the bundled notification icon. Otherwise
        // StringUtils.buildAvatarUrl turns the value into a URL that ImageLoader loads.
        if (StringUtils.isEmpty(notice.getImg())){
            ivAvatar.setImageResource(R.mipmap.ic_list_notification);
        }else{
            ImageLoader.loadUrl(getContext(), ivAvatar, StringUtils.buildAvatarUrl(notice.getImg()));
        }

        helper.setText(R.id.tvTitle, notice.getTitle());
        TextView tvRead = helper.getView(R.id.tvRead);
        // Read when the server says so (status 2) or when opened since the list loaded.
        if (notice.isHasSeen() || notice.getStatus() == 2){
            // Both branches set text and color because a recycled holder still carries the
            // previous row's badge.
            tvRead.setText("已读");
            tvRead.setTextColor(AppUtils.infoTextColor);
        }
        else{
            tvRead.setText("未读");
            tvRead.setTextColor(AppUtils.redLight);
        }
        // Concatenating with an empty string converts the creation time into the String that
        // formatMinute takes.
        helper.setText(R.id.tvTime, StringUtils.formatMinute(notice.getCreatetime() + ""));
    }
}
