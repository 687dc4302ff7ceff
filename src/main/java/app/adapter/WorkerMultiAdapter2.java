/*
 * Shows employees grouped under section titles in one list, with view type 0 for a title row and
 * type 1 for an employee row. convert casts each item by its type, so type 0 items must be
 * EmployeeTitle and type 1 items must be EmployeeEntity.Employee. replaceData records where each
 * section ends, which lets findSectionIndex map a flat list position back to its section. This
 * assumes the data is laid out as each title followed by its employees. Until replaceData runs,
 * findSectionIndex returns 0 for every position.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EmployeeEntity;
import com.privinor.staff.bean.EmployeeTitle;

import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WorkerMultiAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    // Cumulative end position (exclusive) of each section, title row included
    private int[] titleEndPositions;

    public WorkerMultiAdapter2(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_worker_title);
        addItemType(1, R.layout.item_worker);
    }

    /**
     * Runs the normal bind first, then on every employee-row bind hides the score title and status
     * and shows the checkbox.
     */
    @Override
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == 1) {
            holder.getView(R.id.tv_score_title).setVisibility(View.GONE);
            holder.getView(R.id.tv_status).setVisibility(View.GONE);
            holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity item) {

        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 0:
                EmployeeTitle title = (EmployeeTitle) item;
                helper.setText(R.id.tv_title, title.getName());
                break;
            case 1:
                EmployeeEntity.Employee employee = (EmployeeEntity.Employee) item;

                ImageView face = helper.getView(R.id.iv_avatar);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_type = helper.getView(R.id.tv_score);
                View line = helper.getView(R.id.line);
                ImageView imageView = helper.getView(R.id.checkbox);

                if (!StringUtils.isEmpty(employee.getAvatar())) {
                    ImageLoader.loadUrl(getContext(), face, StringUtils.buildAvatarUrl(employee.getAvatar()));
                } else {
                    face.setImageResource(R.drawable.head);
                }

                // Prefers getEname and falls back to getName when it is null.
                if (employee.getEname() == null) {
                    tv_name.setText(employee.getName());
                } else {
                    tv_name.setText(employee.getEname());
                }
                tv_type.setText(employee.getJobName());

                // A locked employee always shows as checked, whatever isCheck holds.
                if (employee.isLock() || employee.isCheck) {
                    imageView.setImageResource(R.mipmap.ic_gou);
                } else {
                    imageView.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first section whose exclusive end is greater than the position. With sections of
     * 2 and 3 employees the ends are 3 and 7, so positions 0 to 2 give 0 and positions 3 to 6 give
     * 1. A position at or past the last end also returns 0.
     */
    public int findSectionIndex(int position) {
        for (int i = 0; titleEndPositions != null && i < titleEndPositions.length; i++) {
            if (position < titleEndPositions[i]) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void replaceData(@androidx.annotation.NonNull Collection<? extends MultiItemEntity> newData) {
        // The base class swaps in the new data first, then the loop below works out the section
        // ends from the same collection.
        super.replaceData(newData);

        List<Integer> subItems = new ArrayList<>();
        for (Object item : newData) {
            if (((MultiItemEntity) item).getItemType() == 0) {
                // getSubItems is used as the number of employee rows that follow this title.
                subItems.add(((EmployeeTitle) item).getSubItems());
            }
        }

        titleEndPositions = new int[subItems.size()];
        int last = 0;
        for (int i = 0; i < subItems.size(); i++) {
            // Each section spans its title plus its employees, so the end adds the count plus one.
            // Counts 2 and 3 give ends 3 and 7.
            last = last + subItems.get(i) + 1;
            titleEndPositions[i] = last;
        }
    }
}
