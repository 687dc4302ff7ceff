/*
 * Binds approval list rows: the launching employee's name, department and avatar, the flow name
 * after a fixed prefix, the launch time formatted by StringUtils.formatMinute, and a status view
 * styled by WorkUtil.setExamineStatus.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.ExamineListEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

public class ExamineListAdapter extends BaseQuickAdapter<ExamineListEntity.Examine, BaseViewHolder> {

    public ExamineListAdapter(){
        super(R.layout.item_oa_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ExamineListEntity.Examine examine) {
        helper.setText(R.id.tvName, examine.getLaunchEmployee().getName());
        helper.setText(R.id.tvDepart, examine.getLaunchEmployee().getDepartmentName());
        helper.setText(R.id.tvTitle,"流程名称：" + examine.getFlowName());
        helper.setText(R.id.tvTime, StringUtils.formatMinute(examine.getLaunchTime()));
        CircleImageView avatar = helper.getView(R.id.ivAvatar);
        // An empty avatar value falls back to the bundled head drawable. Otherwise buildAvatarUrl
        // turns the value into a URL, which ImageLoader loads into the circular view.
        if (StringUtils.isEmpty(examine.getLaunchEmployee().getAvatar())){
            avatar.setImageResource(R.drawable.head);
        }
        else{
            ImageLoader.loadUrl(getContext(), avatar, StringUtils.buildAvatarUrl(examine.getLaunchEmployee().getAvatar()));
        }
        TextView tvStatus = helper.getView(R.id.tvStatus);
        // Status text and styling are delegated to WorkUtil, which gets the adapter's context, the
        // status view and the whole item.
        WorkUtil.setExamineStatus(getContext(), tvStatus, examine);
    }
}
