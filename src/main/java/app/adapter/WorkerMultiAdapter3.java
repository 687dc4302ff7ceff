/*
 * Shows a grouped, selectable list of people. Items of view type 0 are section titles, and items
 * of type 1 are persons with an avatar, name, job name and a check mark. Each item's type must
 * match its class, since convert casts by view type; a mismatch throws, and the exception is
 * caught and printed. The selection state is read from Person.isSelect on every bind.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Person;
import com.privinor.staff.bean.PersonTitle;

import org.jetbrains.annotations.NotNull;

import app.util.ImageLoader;
import app.util.StringUtils;

public class WorkerMultiAdapter3 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public WorkerMultiAdapter3() {
        // Starts with no data; the two addItemType calls map type 0 to the title layout and type 1
        // to the worker layout.
        super(null);
        addItemType(0, R.layout.item_worker_title);
        addItemType(1, R.layout.item_worker);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder helper, int adapterPosition) {
        // super binds the row through convert first. For person rows the checkbox is then shown
        // and the status hidden, on every bind.
        super.onBindViewHolder(helper, adapterPosition);
        if (helper.getItemViewType() == 1) {
            helper.setVisible(R.id.checkbox, true);
            helper.setVisible(R.id.tv_status, false);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        try {
            switch (helper.getItemViewType()) {
                case 0:
                    PersonTitle title = (PersonTitle) item;
                    helper.setText(R.id.tv_title, title.getName());
                    break;
                case 1:
                    Person person = (Person) item;
                    ImageView iv_avatar = helper.getView(R.id.iv_avatar);
                    if (!StringUtils.isEmpty(person.getAvatar())) {
                        ImageLoader.loadUrl(getContext(), iv_avatar, StringUtils.buildAvatarUrl(person.getAvatar()));
                    } else {
                        iv_avatar.setImageResource(R.drawable.head);
                    }
                    helper.setText(R.id.tv_name, person.getEname());
                    // In this list the score view carries the job name.
                    helper.setText(R.id.tv_score, person.getJobName());
                    // The check image follows isSelect, so a change in selection shows only after
                    // the item is bound again.
                    if (person.isSelect()) {
                        helper.setImageResource(R.id.checkbox, R.mipmap.ic_gou);
                    } else {
                        helper.setImageResource(R.id.checkbox, R.mipmap.ic_gou_un);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
