/*
 * Binds travel-application records into item_access rows showing the applicant and the start date,
 * plus a status label when the adapter is built with a positive house code. The constructor fixes
 * the mode once, onCreateDefViewHolder sets view visibility on each new holder, and convert fills
 * the text on every bind.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.TempEnterEntity;

import app.util.StringUtils;

/**
 * 出行申请记录
 */
public class AccessRecordAdapter extends BaseQuickAdapter<TempEnterEntity.Data, BaseViewHolder> {
   // 是否显示状态
    private boolean showStatus = false;

    public AccessRecordAdapter(int houseCode) {
        super(R.layout.item_access);
        // Any value of zero or below keeps the status hidden; for example 0 gives the plain list,
        // and 5 gives rows with a status in place of the right arrow.
        if(houseCode > 0){
            showStatus = true;
        }
    }
    @NonNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(viewGroup, viewType);
        // Visibility is set when the holder is created, not in convert, because the mode never
        // changes after construction.
        if(showStatus){
            holder.setVisible(R.id.tv_status,true);
            holder.setGone(R.id.iv_right,true);
        }

        return holder;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @Nullable TempEnterEntity.Data item) {
        // The start time is formatted to a date only, so two trips on the same day show the same
        // text.
        helper.setText(R.id.tv_content,"申请人："+item.getApplyName()+"  出行时间："+ StringUtils.formatTimestamp(item.getStartTime(),"yyyy-MM-dd"));
        if(showStatus){
            // A status code other than 1, 0 or -1 matches no case and leaves the label empty.
            String status = "";
            switch (item.getStatus()) {
                case 1: status = "申请通过";
                    break;
                case 0: status = "申请中";
                    break;
                case -1: status = "不通过";
                    break;
            }
            helper.setText(R.id.tv_status,status);
        }
    }
}
