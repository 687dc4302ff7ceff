/*
 * Fills the shared base list row for repair orders: an avatar with a small badge showing whether a
 * user or a staff member raised the order, the category in two parts, the creation time, the
 * address, the raiser's name and a status label. Whether getLaunchEid is null decides the badge
 * and, through getDisplayName and loadAvatar, whose name and avatar are shown. The context is
 * taken from the fragment once, when the adapter is built, and is reused for every image load.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import com.privinor.staff.R;
import com.privinor.staff.bean.Repair;

import de.hdodenhof.circleimageview.CircleImageView;

public class
RepairAdapter extends BaseListAdapter<Repair> {
    private Context context;
    /**
     * The context read here is the one that loadAvatar uses for every row.
     */
    public RepairAdapter(Fragment fragment) {
        super(fragment);
        this.context = fragment.getContext();

    }

    /**
     * Every position uses the same layout, whatever the item.
     */
    @Override
    public int getLayoutId2(int position, Repair item) throws Exception {
        return R.layout.item_list_base;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Repair item, int position) {

        // All binding is wrapped, so an exception from a missing nested object only prints a stack
        // trace and leaves the row partly bound.
        try {
            int status = item.getStatus();

            CircleImageView iv_avatar = (CircleImageView) holder.findView(R.id.iv_avatar);
            ImageView iv_type = (ImageView) holder.findView(R.id.iv_avatar_type);
            // A null launch id selects the user badge and a non-null one selects the staff badge.
            // getDisplayName and loadAvatar apply the same test to pick the name and avatar
            // source.
            if (item.getLaunchEid() == null){
                iv_type.setImageResource(R.mipmap.ic_head_user);
            }else{
                iv_type.setImageResource(R.mipmap.ic_head_staff);
            }

            TextView tv_content = (TextView) holder.findView(R.id.tv_content);
            // Joins the two category parts with a full-width colon, for example A and B become
            // A：B.
            tv_content.setText(item.getBig() + "：" + item.getSmall());

            // 时间
            holder.setText4(R.id.tv_time, StringUtils.formatMinute(item.getCreate_time()));

            TextView tv_msg = (TextView) holder.findView(R.id.tv_msg);

            // 加载头像
            loadAvatar(context, iv_avatar, item);

            // 地址
            tv_msg.setText(item.getAddress());

            // 名字
            holder.setText4(R.id.tv_name, getDisplayName(item));

            TextView tv_status = (TextView) holder.findView(R.id.tv_status);

            // Most statuses show the notice text carried on the item; the code mainly decides the
            // text color.
            String status_name = item.getUpdate_notice();
            // Codes 2, 3, 50 and 45 are shown in active blue and code 6 in the info color. Codes
            // 15, 25 and 35 show the tip text instead of the notice. The default branch sets the
            // notice but leaves the text color untouched.
            switch (status) {
                case 2: {
                    tv_status.setText(status_name);
                    tv_status.setTextColor(AppUtils.textActiveBlue);
                    break;
                }
                case 3: {
                    tv_status.setText(status_name);
                    tv_status.setTextColor(AppUtils.textActiveBlue);
                    break;
                }
                case 50: {
                    tv_status.setText(status_name);
                    tv_status.setTextColor(AppUtils.textActiveBlue);
                    break;
                }
                case 45: {
                    tv_status.setText(status_name);
                    tv_status.setTextColor(AppUtils.textActiveBlue);
                    break;
                }
                case 6:{
                    tv_status.setText(status_name);
                    tv_status.setTextColor(AppUtils.infoTextColor);
                    break;
                }
                case 15:
                case 25:
                case 35: {
                    tv_status.setText(item.getTip());
                    tv_status.setTextColor(AppUtils.infoTextColor);
                    break;
                }
                default: {
                    tv_status.setText(status_name);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For staff-raised repairs the name comes from the nested employee object. If that object is
     * absent the call throws, and the try block in bindViewHolder catches it.
     */
    private String getDisplayName(Repair repair) {
        if (repair.getLaunchEid() == null) {
            return repair.getName();
        } else {
            return repair.getEmployeeObj().getName();
        }
    }

    /**
     * Shows the default head drawable for a null repair or an empty avatar string. Otherwise it
     * loads the URL built from the staff member's or the user's avatar, chosen by the same
     * launch-id test as getDisplayName.
     */
    private void loadAvatar(Context context, ImageView imageView, Repair repair) {
        if (repair == null) {
            imageView.setImageResource(R.drawable.head);
            return;
        }
        String avatar;
        if (repair.getLaunchEid() != null){
            avatar = repair.getEmployeeObj().getAvatar();
        }else{
            avatar = repair.getAvtar();
        }

        if (!StringUtils.isEmpty(avatar)) {
            ImageLoader.loadUrl(context, imageView, StringUtils.buildAvatarUrl(avatar));
        } else {
            imageView.setImageResource(R.drawable.head);
        }
    }
}
