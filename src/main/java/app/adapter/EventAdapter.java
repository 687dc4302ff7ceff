/*
 * Binds event records into item_list_base rows in one of two layouts chosen by the constructor
 * flag. In the flagged layout a row shows a category icon, the category and content in two colors,
 * the handling status and the submit time. In the other layout it shows the submitter's avatar
 * with a badge, the name, an address or zone, the colored content, the status and the time. The
 * flag is read both when holders are created and on every bind. Any exception during a bind is
 * caught and printed, and the row keeps whatever it showed before.
 */
package app.adapter;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventDetailEntity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

public class EventAdapter extends BaseQuickAdapter<EventDetailEntity.Event, BaseViewHolder> {
    /**
     * Fixed at construction; it selects both the holder setup and the branch taken in convert.
     */
    private boolean isMy = false;
    public EventAdapter(boolean my) {
        super(R.layout.item_list_base);
        isMy = my;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup viewGroup, int n) {
        BaseViewHolder viewHolder = super.onCreateDefViewHolder(viewGroup, n);
        // This runs once per created holder, so convert never has to hide lTime again.
        if (isMy) viewHolder.setGone(R.id.lTime, true);

        return viewHolder;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, EventDetailEntity.Event contentEntity) {
        try {
            if (isMy) {
                // A type outside 0–3 sets no icon, so a recycled holder keeps the icon from its
                // previous item.
                switch (contentEntity.getType()) {
                    case 0:
                        viewHolder.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_other);
                        break;
                    case 1:
                        viewHolder.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_hygiene);
                        break;
                    case 2:
                        viewHolder.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_landscape);
                        break;
                    case 3:
                        viewHolder.setImageResource(R.id.iv_avatar, R.mipmap.ic_list_safe);
                        break;
                }
                String content;
                // Content gets the image marker only for a non-null, non-empty image list; for
                // example, content "漏水" with two images becomes "漏水[图片]".
                if (contentEntity.getImgs() != null && contentEntity.getImgs().size() > 0) {
                    content = contentEntity.getContent() + "[图片]";
                } else {
                    content = contentEntity.getContent();
                }
                // Two font spans are joined: the category label from WorkUtil.getCommunityType in
                // textActiveBlue, then the content in textColor.
                viewHolder.setText(R.id.tv_name,
                        Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>" +
                                WorkUtil.getCommunityType(contentEntity.getType())
                                + "</font>" + "<font color='" + AppUtils.textColor + "'>" + content + "</font>"));
                TextView tvStatus = viewHolder.getView(R.id.tvStatus);
                // The status code is passed to WorkUtil.setHandleStatus, which sets the status
                // view.
                WorkUtil.setHandleStatus(tvStatus, contentEntity.getStatus());
                viewHolder.setText(R.id.tv_content, "提交时间：" + StringUtils.formatMinute(contentEntity.getCreateTime()));
                viewHolder.setTextColor(R.id.tv_content, AppUtils.infoTextColor);
            } else {
                String avatar;
                String name;
                // When comeFrom is 0, the avatar and name come from usersObj and the address from
                // houseInfoObj. Any other value reads employeeObj and shows the zone name when
                // houseInfoObj is null.
                if (contentEntity.getComeFrom() == 0) {
                    avatar = contentEntity.getUsersObj().getAvatar();
                    name = contentEntity.getUsersObj().getName();
                    viewHolder.setText(R.id.tv_msg, contentEntity.getHouseInfoObj().getRealAddress());
                } else {
                    avatar = contentEntity.getEmployeeObj().getAvatar();
                    name = contentEntity.getEmployeeObj().getName();
                    if (contentEntity.getHouseInfoObj() == null) {
                        viewHolder.setText(R.id.tv_msg, contentEntity.getZonesObj().getName());
                    } else {
                        viewHolder.setText(R.id.tv_msg, contentEntity.getHouseInfoObj().getRealAddress());
                    }
                }
                ImageView imageView = viewHolder.getView(R.id.iv_avatar);
                ImageView imageView1 = viewHolder.getView(R.id.iv_avatar_type);

                // The badge follows the same comeFrom test: ic_head_user for 0, ic_head_staff
                // otherwise.
                if (contentEntity.getComeFrom() == 0) {
                    imageView1.setImageResource(R.mipmap.ic_head_user);
                } else {
                    imageView1.setImageResource(R.mipmap.ic_head_staff);
                }
                // An empty avatar falls back to the bundled head drawable; otherwise a full URL is
                // built with buildAvatarUrl and loaded.
                if (!StringUtils.isEmpty(avatar)) {
                    ImageLoader.loadUrl(getContext(), imageView, StringUtils.buildAvatarUrl(avatar));
                } else {
                    imageView.setImageResource(R.drawable.head);
                }
                viewHolder.setText(R.id.tv_name, name);
                String content;
                if (contentEntity.getImgs() != null && contentEntity.getImgs().size() > 0) {
                    content = contentEntity.getContent() + "[图片]";
                } else {
                    content = contentEntity.getContent();
                }
                // In this layout the colored category and content go into tv_content, whereas the
                // flagged layout puts them in tv_name.
                viewHolder.setText(R.id.tv_content,
                        Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>" +
                                WorkUtil.getCommunityType(contentEntity.getType())
                                + "</font>" + "<font color='" + AppUtils.textColor + "'>" + content + "</font>"));
                TextView tvStatus = viewHolder.getView(R.id.tv_status);
                WorkUtil.setHandleStatus(tvStatus, contentEntity.getStatus());
                viewHolder.setText(R.id.tv_time, "提交时间：" + StringUtils.formatMinute(contentEntity.getCreateTime()));
            }
        } catch (Exception e) {
            // Whatever was set before the exception stays set, so the row can mix values from this
            // item and from the holder's previous item.
            e.printStackTrace();
        }

    }
}
