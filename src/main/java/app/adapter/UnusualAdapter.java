/*
 * Lists report entries in the access item layout, reusing it with the status text shown and the
 * right-hand icon hidden.
 */
package app.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.UnusualEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.StringUtils;

public class UnusualAdapter extends BaseQuickAdapter<UnusualEntity.Data, BaseViewHolder> {
    public UnusualAdapter(){
        super(R.layout.item_access);
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // These visibility changes are made once per created holder, so convert does not repeat
        // them on each bind.
        BaseViewHolder holder = super.onCreateDefViewHolder(viewGroup, viewType);
        holder.setVisible(R.id.tv_status, true);
        holder.setGone(R.id.iv_right, true);
        return holder;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable UnusualEntity.Data data) {
        // The zone name and the other name are joined by a full-width colon.
        helper.setText(R.id.tv_content, data.getZoneName() + "：" + data.getDwName());
        // The creation time goes through formatTimestamp with a day-only pattern, yyyy-MM-dd, and
        // follows a fixed prefix.
        helper.setText(R.id.tv_status,"上报时间：" + StringUtils.formatTimestamp(data.getCreateTime(),"yyyy-MM-dd"));
    }
}
