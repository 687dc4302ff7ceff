/*
 * Shows a sectioned employee list with two item types: 0 is an EmployeeTitle header and 1 is an
 * EmployeeEntity.Employee row with avatar, name, job name and a status marker. replaceData also
 * records where each section ends, which getSectionIndex uses to map a position to its section.
 * That mapping holds only when each title is directly followed by exactly getSubItems employees.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import app.util.ImageLoader;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EmployeeEntity;
import com.privinor.staff.bean.EmployeeTitle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import androidx.annotation.NonNull;

public class WorkerMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{
    /**
     * The exclusive end position of each section, in title order; null until the first replaceData
     * call.
     */
    private int[] sectionEnds;//每段item最后一个位置集合

    public WorkerMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        // These keys must equal the values the entities return from getItemType, since convert
        // casts each item by its view type.
        addItemType(0, R.layout.item_worker_title);
        addItemType(1,R.layout.item_worker);
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity object) {
        switch (helper.getItemViewType()) {
            case 0://标题布局
                EmployeeTitle title = (EmployeeTitle) object;
                helper.setText(R.id.tv_title, title.getName());
                break;
            case 1://数据
                EmployeeEntity.Employee item = (EmployeeEntity.Employee) object;
                ImageView iv_avatar = (ImageView) helper.getView(R.id.iv_avatar);
                if (!StringUtils.isEmpty(item.getAvatar())) {
                    ImageLoader.loadUrl(getContext(), iv_avatar, StringUtils.buildAvatarUrl(item.getAvatar()));
                } else {
                    ImageLoader.loadResource(getContext(),iv_avatar,R.drawable.head);
                }
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_score,item.getJobName()+"");

                View viewBottom = helper.getView(R.id.line);

                View tvStatus = helper.getView(R.id.tv_status);
                // Only status 1 shows the marker; any other value hides it.
                if(item.getWorkOnStatus()==1){
                    tvStatus.setVisibility(View.VISIBLE);
                }else {
                    tvStatus.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Returns the first section whose end lies past position. Positions beyond every section fall
     * back to 0. It throws if replaceData has not run yet, since sectionEnds is still null then.
     */
    public int getSectionIndex(int position){
        for(int i=0;i<sectionEnds.length;i++){
            if(position< sectionEnds[i]){
                return i;
            }
        }
        return 0;
    }

    @Override
    public void replaceData(@NonNull Collection<? extends MultiItemEntity> newList) {
        super.replaceData(newList);
        // Sub-item counts of each title, in list order.
        List<Integer> temps = new ArrayList<>();
        for(MultiItemEntity object:newList){//遍历集合，并记录标题
            if(object.getItemType() == 0){
                temps.add(((EmployeeTitle)object).getSubItems());
            }
        }
        sectionEnds = new int[temps.size()];
        int sum = 0;
        for(int i=0;i<temps.size();i++){
            // Each section spans its title plus its employees. For example, titles with 2 and 3
            // employees give sectionEnds {3, 7}, so positions 0 to 2 map to section 0 and
            // positions 3 to 6 map to section 1.
            sum += temps.get(i) + 1;//标题占一行
            sectionEnds[i] = sum;
        }
    }
}
