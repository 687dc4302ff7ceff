/*
 * Lists employees grouped under section titles for task assignment, using view type 0 for title
 * rows and type 1 for selectable employee rows. replaceData also records where each section ends,
 * so getSectionOf can map an adapter position back to its section index; this requires replaceData
 * to have run first. Employee rows reuse the shared worker layout, and onBindViewHolder hides its
 * score and status views and shows the checkbox after the normal binding.
 */
package com.privinor.staff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

import org.jetbrains.annotations.NotNull;

/**
 * 布置任务
 */
public class ArrangeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Cumulative end position of each section, counting its title row; filled by replaceData.
     */
    private int[] sectionEnds;

    public ArrangeAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match getItemType of the entities, since convert casts type 0 to
        // EmployeeTitle and type 1 to EmployeeEntity.Employee.
        addItemType(0, R.layout.item_worker_title);
        addItemType(1, R.layout.item_worker);
    }

    @Override
    public void replaceData(@NonNull Collection<? extends MultiItemEntity> newData) {
        super.replaceData(newData);
        ArrayList<Integer> list = new ArrayList<>();
        for (MultiItemEntity item : newData) {
            if (item.getItemType() == 0) {
                EmployeeTitle w = (EmployeeTitle) item;
                // Only title entries are read; each one's getSubItems value is summed as the
                // number of rows in that section.
                list.add(w.getSubItems());
            }
        }
        sectionEnds = new int[list.size()];

        int tmp = 0;
        // Example: two titles with 3 and 2 employees give sectionEnds [4, 7], so positions 0 to 3
        // fall in section 0 and positions 4 to 6 in section 1.
        for (int i = 0; i < list.size(); i++) {
            tmp += list.get(i) + 1;  // 有个标题1占1位，所以每个末尾位置加1
            sectionEnds[i] = tmp;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 0://标题
                helper.setText(R.id.tv_title, ((EmployeeTitle) item).getName());
                break;
            case 1://内容
                EmployeeEntity.Employee worker = (EmployeeEntity.Employee) item;
                ImageView iv_avatar = (ImageView) helper.getView(R.id.iv_avatar);
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                TextView tv_score = (TextView) helper.getView(R.id.tv_score);
                helper.getView(R.id.line);
                ImageView checkbox = (ImageView) helper.getView(R.id.checkbox);
                if (!StringUtils.isEmpty(worker.getAvatar())) {
                    ImageLoader.loadUrl(getContext(), iv_avatar, StringUtils.buildAvatarUrl(worker.getAvatar()));
                } else {
                    iv_avatar.setImageResource(R.drawable.head);
                }
                // The employee's ename is preferred, and name is shown only when ename is null.
                if (worker.getEname() == null) {
                    tv_name.setText(worker.getName());
                } else {
                    tv_name.setText(worker.getEname());
                }
                tv_score.setText(worker.getJobName());
                // A locked employee always shows as ticked, whatever isCheck holds.
                if (worker.isLock() || worker.isCheck) {
                    checkbox.setImageResource(R.mipmap.ic_gou);
                } else {
                    checkbox.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
        }
    }

    /**
     * Returns the first section whose end lies past position; positions beyond all sections, or
     * calls with no sections, give 0. Throws if replaceData has never run.
     */
    public int getSectionOf(int position) {
        for (int i = 0; i < sectionEnds.length; i++) {
            if (position < sectionEnds[i]) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        // Running after super means convert has already bound the row, so these visibility changes
        // take precedence over the layout's defaults.
        super.onBindViewHolder(holder, position);
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 1:
                holder.getView(R.id.tv_score_title).setVisibility(View.GONE);
                holder.getView(R.id.tv_status).setVisibility(View.GONE);
                holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
                break;
        }
    }
}
