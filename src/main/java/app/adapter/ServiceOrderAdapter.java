/*
 * Shows service orders in item_ky rows with a category label and a coloured tag with a trailing
 * icon for the order's type. Each row also shows the creation and visit times, the address, a
 * display name and a status view filled by WorkUtil. Types 1, 2 and 3 each choose their own label,
 * colour and icon, and the static getDisplayName picks the title for a type. Any exception in
 * binding is printed.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Ky;

import app.util.DensityUtils;
import app.util.StringUtils;
import app.util.WorkUtil;

public class ServiceOrderAdapter extends BaseQuickAdapter<Ky, BaseViewHolder> {

    /**
     * Spacing and square size, in pixels, for the tag's trailing icon, converted from 5dp and 14dp
     * when the adapter is created.
     */
    public int iconPadding = DensityUtils.dp2px(5);
    public int iconSize = DensityUtils.dp2px(14);

    public ServiceOrderAdapter() {
        super(R.layout.item_ky);
    }

    /**
     * Type 3 orders use their type name as the title, and every other type uses the order's own
     * name.
     */
    public static String getDisplayName(Ky item) {
        if (item.getType() == 3) {
            //家政服务
            return item.getTypeName();
        }
        return item.getName();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Ky item) {
        try {
            int orderStatus = item.getOrderStatus();
            // Stays null for types other than 1, 2 and 3, so the tag is then drawn with no icon.
            Drawable drawable = null;
            TextView tvTag = (TextView) helper.getView(R.id.tvWorkType);

            switch (item.getType()) {
                case 1:
                    //居家养老
                    helper.setText(R.id.tvType, "居家养老：");
                    helper.setTextColorRes(R.id.tvWorkType, R.color.ky1);
                    drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_ky_1);
                    // Bounds must be set because setCompoundDrawables draws each drawable at the
                    // bounds it already has, unlike the variant that uses intrinsic bounds.
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    break;
                case 2:
                    //社区养老
                    helper.setText(R.id.tvType, "社区养老：");
                    helper.setTextColorRes(R.id.tvWorkType, R.color.ky2);
                    drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_ky_2);
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    break;
                case 3:
                    //家政服务
                    helper.setText(R.id.tvType, "家政服务：");
                    helper.setTextColorRes(R.id.tvWorkType, R.color.ky3);
                    drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_ky_3);
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    break;
            }
            tvTag.setCompoundDrawablePadding(iconPadding);
            // The icon goes only in the end (right) slot, after the text.
            tvTag.setCompoundDrawables(null, null, drawable, null);
            tvTag.setText(item.getTypeName());

            helper.setText(R.id.tvTime, StringUtils.formatMinute(item.getCreateTime()));
            helper.setText(R.id.tvVisitTime, "预约上门时间：" + StringUtils.formatMinute(item.getVisitTime()));
            TextView tvMsg = (TextView) helper.getView(R.id.tv_msg);
            tvMsg.setText(item.getAddress());
            helper.setText(R.id.tvName, getDisplayName(item));
            // Status text and styling come from WorkUtil, based on orderStatus.
            WorkUtil.setWorkOrderStatus((TextView) helper.getView(R.id.tvStatus), orderStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
