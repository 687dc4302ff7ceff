/*
 * Binds one consultation message to an item_consult row of a BaseListAdapter list. Each row shows
 * the sender's avatar, the time, name and address, a text or image-placeholder preview, and a
 * badge with the unread count. The avatar loads from a URL built by StringUtils and falls back to
 * a bundled drawable when the path is empty. Any exception while binding is printed, and the row
 * is left partly filled.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.ConsultEntity.Consult;

import de.hdodenhof.circleimageview.CircleImageView;

import app.base.adapter.BaseDataAdapter;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.util.ImageLoader;
import app.util.StringUtils;

public class ConsultAdapter extends BaseListAdapter<Consult> {

    public ConsultAdapter(BaseDataAdapter.AdapterCallback callback) {
        super(callback);
    }

    @Override
    public void convert(ViewHolder vh, Consult item, int position) {
        try {
            CircleImageView civAvatar = vh.findView(R.id.iv_avatar);
            String avatar = item.getAvtar();
            // An empty avatar path shows the default head drawable, and no URL is requested.
            if (StringUtils.isEmpty(avatar)) {
                civAvatar.setImageResource(R.drawable.head);
            } else {
                ImageLoader.loadUrl(callback.getContext(), civAvatar, StringUtils.buildAvatarUrl(avatar));
            }
            int total = item.getTotal();//留言总数
            int num = item.getNum();//已读数量
            String time = item.getCreateAt();
            if (!StringUtils.isEmpty(time)) {
                vh.setText4(R.id.tv_time, StringUtils.formatMinute(time));
            }
            String name = item.getUname();
            vh.setText4(R.id.tv_name, name);
            String address = item.getAddress();
            vh.setText4(R.id.tv_address, address);
            int content_type = item.getType();
            String content = "";
            // Only type 1 shows the message text; every other type shows a fixed placeholder
            // label.
            if (content_type == 1) {
                content = item.getContent();
            } else {
                content = "{图片}";
            }
            vh.setText4(R.id.tv_content, content);
            // The unread count is the total minus the read count. For example, total 5 and num 3
            // gives a badge of 2; a result of 0 or below hides the badge.
            int num2 = total - num;
            TextView tvBadge = vh.findView(R.id.tv_badge);
            if (num2 > 0) {
                // Appending an empty string turns the count into text, because TextView.setText
                // with an int would look the value up as a string resource id.
                tvBadge.setText(num2 + "");
                tvBadge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift.
                tvBadge.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId(int position, Consult item) {
        return R.layout.item_consult;
    }

}
