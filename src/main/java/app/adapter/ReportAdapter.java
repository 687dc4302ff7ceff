/*
 * Fills item_list_base rows with report entries. Each row shows an avatar or default head image, a
 * staff or user badge, name, address, content, formatted creation time, and a pending or handled
 * status word. The context for loading avatar URLs comes from the callback passed to the base
 * adapter.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.ReportEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.base.adapter.BaseDataAdapter;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

public class ReportAdapter extends BaseListAdapter<ReportEntity.Report> {
    public ReportAdapter(BaseDataAdapter.AdapterCallback callback) {
        super(callback);
    }

    @Override
    public int getLayoutId(int position, ReportEntity.Report obj) {
        return R.layout.item_list_base;
    }

    @Override
    public void convert(ViewHolder viewHolder, ReportEntity.Report item, int position) {
        String head = item.getAvtar();
        CircleImageView ivHead = (CircleImageView) viewHolder.findView(R.id.iv_avatar);
        ImageView ivHeadType = (ImageView) viewHolder.findView(R.id.iv_avatar_type);
        // A non-empty avatar path is turned into a full URL before loading. An empty one falls
        // back to the bundled head drawable, so a recycled row never keeps another report's face.
        if (!StringUtils.isEmpty(head)) {
            ImageLoader.loadUrl(callback.getContext(), ivHead, StringUtils.buildAvatarUrl(head));
        } else {
            ivHead.setImageResource(R.drawable.head);
        }
        // isStaff chooses between the staff badge icon and the user badge icon.
        if (item.isStaff()) {
            ivHeadType.setImageResource(R.mipmap.ic_head_staff);
        } else {
            ivHeadType.setImageResource(R.mipmap.ic_head_user);
        }
        viewHolder.setText4(R.id.tv_name, item.getName());
        viewHolder.setText4(R.id.tv_msg, item.getAddress());
        viewHolder.setText4(R.id.tv_content, item.getContent());
        viewHolder.setText4(R.id.tv_time, StringUtils.formatMinute(item.getCreatetime()));

        TextView tvStatus = (TextView) viewHolder.findView(R.id.tv_status);
        // Status 0 is shown as pending in blue. Every other value counts as handled and is shown
        // in the info text colour.
        if (item.getStatus() == 0) {
            tvStatus.setText("待处理");
            tvStatus.setTextColor(AppUtils.textActiveBlue);
        } else {
            tvStatus.setText("已处理");
            tvStatus.setTextColor(AppUtils.infoTextColor);
        }
    }
}
