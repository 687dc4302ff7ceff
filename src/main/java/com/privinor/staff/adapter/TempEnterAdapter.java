/*
 * Lists temporary entry applications, each row showing the applicant and start date, with an
 * optional status label switched on by a constructor value.
 */
package com.privinor.staff.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.TempEnterEntity;

import app.util.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TempEnterAdapter extends BaseQuickAdapter<TempEnterEntity.Data, BaseViewHolder> {

    private boolean showStatus = false;

    /**
     * Any value above zero turns the status label on; zero or a negative value keeps it off.
     */
    public TempEnterAdapter(int showStatus) {
        super(R.layout.item_access);
        if (showStatus > 0)
            this.showStatus = true;
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Visibility is set once per new holder because the flag never changes: the status text is
        // shown and the right-hand image is removed.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        if (showStatus) {
            holder.setVisible(R.id.tv_status, true);
            holder.setGone(R.id.iv_right, true);
        }
        return holder;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable TempEnterEntity.Data item) {
        // The start time is formatted as yyyy-MM-dd and placed after the applicant name.
        String content = "申请人：" + item.getApplyName() + "  出行时间：" + StringUtils.formatTimestamp(item.getStartTime(), "yyyy-MM-dd");
        helper.setText(R.id.tv_content, content);

        if (showStatus) {
            String status;
            int status1 = item.getStatus();
            // Status -1, 0 and 1 map to three labels; any other value shows an empty label.
            switch (status1) {
                case -1:
                    status = "不通过";
                    break;
                case 0:
                    status = "申请中";
                    break;
                case 1:
                    status = "申请通过";
                    break;
                default:
                    status = "";
                    break;
            }
            helper.setText(R.id.tv_status, status);
        }

    }
}
