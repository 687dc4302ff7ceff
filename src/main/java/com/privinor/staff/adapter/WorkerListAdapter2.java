/*
 * Shows a sectioned employee list in which type-0 items are EmployeeTitle headers and type-1 items
 * are EmployeeEntity.Employee rows, each with its own layout. replaceData also computes, for each
 * header in order, the exclusive end position of its section. findSectionIndex uses these ends to
 * map an adapter position back to its section. The ends are only right when each header is
 * directly followed by exactly getSubItems() employee rows.
 */
package com.privinor.staff.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.EmployeeEntity;
import com.privinor.staff.bean.EmployeeTitle;

import app.util.StringUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WorkerListAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Cumulative exclusive end positions, one per header in list order; null until replaceData has
     * run.
     */
    private int[] sectionEnds;

    public WorkerListAdapter2(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_worker_title);
        addItemType(1, R.layout.item_worker);
    }

    @Override
    public void replaceData(@NonNull Collection<? extends MultiItemEntity> newData) {
        super.replaceData(newData);
        List<Integer> integerList = new ArrayList<>();
        for (MultiItemEntity item : newData) {
            if (item.getItemType() == 0) {
                // The cast relies only on the item type, so every type-0 item must be an
                // EmployeeTitle.
                EmployeeTitle title = (EmployeeTitle) item;
                integerList.add(title.getSubItems());
            }
        }
        sectionEnds = new int[integerList.size()];
        int end = 0;
        for (int i = 0; i < integerList.size(); i++) {
            // Each section spans its header plus its sub-items. Example: headers with 2 and 3
            // sub-items give ends 3 and 7, so positions 0 to 2 fall in section 0 and positions 3
            // to 6 in section 1.
            end += integerList.get(i) + 1;
            sectionEnds[i] = end;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                EmployeeTitle title = (EmployeeTitle) item;
                helper.setText(R.id.tv_title, title.getName());
                break;
            case 1:
                EmployeeEntity.Employee individualPostList = (EmployeeEntity.Employee) item;
                ImageView avatar = helper.getView(R.id.iv_avatar);
                if (!StringUtils.isEmpty(individualPostList.getAvatar())) {
                    ImageLoader.loadUrl(getContext(), avatar, StringUtils.buildAvatarUrl(individualPostList.getAvatar()));
                } else {
                    avatar.setImageResource(R.drawable.head);
                }
                helper.setText(R.id.tv_name, individualPostList.getName());
                helper.setText(R.id.tv_score, individualPostList.getJobName() + "");

                View view = helper.getView(R.id.line);


                View imageView = helper.getView(R.id.tv_status);
                // The on-duty badge is shown or hidden on every bind because views are reused
                // between employees.
                if (individualPostList.getWorkOnStatus() == 1) {  // 正在上岗
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }


                break;
        }
    }


    /**
     * Linear scan for the first end greater than pos. Positions past the last end, and any call
     * made before replaceData, return 0.
     */
    public int findSectionIndex(int pos) {
        for (int i = 0; sectionEnds != null && i < sectionEnds.length; i++) {
            if (pos < sectionEnds[i]) {
                return i;
            }
        }
        return 0;
    }


}
