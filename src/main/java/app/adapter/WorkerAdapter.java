/*
 * Binds employee rows for a selectable list: the avatar or a default head image, the name with the
 * job name in full-width parentheses, and a check icon that follows the item's isCheck flag. The
 * status text is hidden and the checkbox is shown once, when each holder is created, so convert
 * only updates the content that changes per item.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.ImageLoader;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EmployeeEntity;

public class WorkerAdapter extends BaseQuickAdapter<EmployeeEntity.Employee, BaseViewHolder> {



    public WorkerAdapter() {
        super(R.layout.item_worker);
    }

    /**
     * Runs once per new holder rather than on every bind, so these visibility settings carry over
     * when the holder is recycled.
     */
    @org.jetbrains.annotations.NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@org.jetbrains.annotations.NotNull ViewGroup viewGroup, int layoutResId) {
        BaseViewHolder holder = super.onCreateDefViewHolder(viewGroup, layoutResId);
        holder.setGone(R.id.tv_status,true);
        holder.setVisible(R.id.checkbox,true);
        return holder;
    }

    @Override
    public void convert(final BaseViewHolder helper, EmployeeEntity.Employee employee) {


        ImageView face = helper.getView(R.id.iv_avatar);
        if(!StringUtils.isEmpty(employee.getAvatar())) {
            ImageLoader.loadUrl(
                    getContext(),
                    face,
                    StringUtils.buildAvatarUrl(employee.getAvatar()));
        } else {
            face.setImageResource(R.drawable.head);
        }

        // For example, name A and job B are shown as A（B）.
        helper.setText(R.id.tv_name,employee.getName()+"（"+employee.getJobName()+"）");

        ImageView imageView = helper.getView(R.id.checkbox);
        // The icon is the only sign of selection, so a change to isCheck shows only after the row
        // is bound again.
        if (employee.isCheck) {
            imageView.setImageResource(R.mipmap.ic_gou);
        } else {
            imageView.setImageResource(R.mipmap.ic_gou_un);
        }
    }
}
