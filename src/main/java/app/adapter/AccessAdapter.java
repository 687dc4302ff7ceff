/*
 * Renders one access-permission row per Access item. The status label's text and colour come from
 * the item's state, and the content line shows the pass code only while the pass is pending or
 * usable. The fragment given at construction supplies both the adapter callback and the Context
 * used for colour lookups. Binding runs inside a try block, so an exception on one row is printed
 * and that row stays partly filled instead of stopping the list.
 */
package app.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinor.staff.R;
import com.privinor.staff.bean.Access;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.util.AppUtils;

/**
 * 通行权限适配器
 */
public class AccessAdapter extends BaseListAdapter<Access> {
    private Context context;
    /**
     * Fixed at construction. 0 labels the person as 姓名 (name); any other value labels them as 申请人
     * (applicant).
     */
    private int type;

    public AccessAdapter(Fragment callback, int type) {
        super(callback);
        // Read once here, so the Context the fragment has at construction time is the one every
        // later colour lookup uses.
        context = callback.getContext();
        this.type = type;
    }

    @Override
    public int getLayoutId(int i, Access data) {
        return R.layout.item_access;
    }

    @Override
    public void convert(ViewHolder holder, Access data, int position) {
        try {
            int code = data.getCode();

            TextView tv_status = holder.getTextView(R.id.tv_status);
            // States 0 and 1 use the active blue and states 2 to 4 the info colour. Any other
            // state clears the label text but keeps whatever colour the recycled view last had.
            switch (data.getState()) {
                case 0:
                    tv_status.setText("待确认");
                    tv_status.setTextColor(AppUtils.getColor(context, R.color.text_active_blue));
                    break;
                case 1:
                    tv_status.setText("待使用");
                    tv_status.setTextColor(AppUtils.getColor(context, R.color.text_active_blue));
                    break;
                case 2:
                    tv_status.setText("已使用");
                    tv_status.setTextColor(AppUtils.getColor(context, R.color.infoTextColor));
                    break;
                case 3:
                    tv_status.setText("已过期");
                    tv_status.setTextColor(AppUtils.getColor(context, R.color.infoTextColor));
                    break;
                case 4:
                    tv_status.setText("不予放行");
                    tv_status.setTextColor(AppUtils.getColor(context, R.color.infoTextColor));
                    break;
                default:
                    tv_status.setText("");
            }
            // The pass code is shown only for states 0 and 1. For example, state 2 with type 1
            // yields just "申请人：" followed by the user.
            if (data.getState() == 1 || data.getState() == 0) {
                if (type == 0) {
                    holder.setText4(R.id.tv_content, "通行码：" + code + "  姓名：" + data.getUser());
                } else {
                    holder.setText4(R.id.tv_content, "通行码：" + code + "  申请人：" + data.getUser());
                }
            } else {
                if (type == 0) {
                    holder.setText4(R.id.tv_content, "姓名：" + data.getUser());
                } else {
                    holder.setText4(R.id.tv_content, "申请人：" + data.getUser());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
