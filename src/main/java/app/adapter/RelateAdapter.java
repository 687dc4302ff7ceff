/*
 * Binds each RelateEntity.Relate into the shared list row: the employee's avatar and name from its
 * nested employee object, a fixed staff label, the title, a status line and the formatted creation
 * time. Work type 1 sets the status through WorkUtil.setHandleStatus; any other type shows the
 * update notice text.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.RelateEntity;

public class RelateAdapter extends BaseQuickAdapter<RelateEntity.Relate,BaseViewHolder> {
    public RelateAdapter() {
        super(R.layout.item_list_base);
    }

    @Override
    public void convert(BaseViewHolder helper, RelateEntity.Relate item) {
        // Any exception, such as a null employee object, is printed and ends binding at that
        // point, so later views keep whatever a reused row last showed.
        try {
            String top = item.getEmployeeObj().getAvatar();
            String name = item.getEmployeeObj().getName();
            helper.setText(R.id.tv_msg, "员工");
            // 设置左侧图标
            ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
            if (!StringUtils.isEmpty(top)) {
                ImageLoader.loadUrl(getContext(), ivAvatar, StringUtils.buildAvatarUrl(top));
            } else {
                ivAvatar.setImageResource(R.drawable.head);
            }
            helper.setText(R.id.tv_name, name);
            helper.setText(R.id.tv_content, item.getTitle());
            TextView tvStatus = ((TextView) helper.getView(R.id.tv_status));
            if(item.getWorkType() == 1){
                WorkUtil.setHandleStatus(tvStatus, item.getStatus());
            }else{
                tvStatus.setText(item.getUpdateNotice());//状态
            }
            helper.setText(R.id.tv_time, "提交时间：" + StringUtils.formatMinute(item.getCreateTime()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
