/*
 * Lists houses by name, and the type passed in decides whether rows also carry a read marker. With
 * type 1, each inflated row's tvHouseCode gets a fixed label in the info text color, and binding
 * shows it only for items whose isRead is true. Other types use the base inflate options and leave
 * tvHouseCode untouched.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import app.base.adapter.BaseDataAdapter;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.util.AppUtils;

import com.privinor.staff.R;
import com.privinor.staff.bean.HouseCodeEntity;

public class HouseCodeAdapter extends BaseListAdapter<HouseCodeEntity.Data> {
    private int type;
    public HouseCodeAdapter(BaseDataAdapter.AdapterCallback callback,int type) {
        super(callback);
        this.type = type;
    }

    @Override
    public ViewHolder.OnInflateListener getViewHolderOptions() {
        // The label text and color are set in the inflate listener, so per-item binding only has
        // to toggle visibility.
        return type==1?new ViewHolder.OnInflateListener() {
            @Override
            public void onInflated(View mConvertView) {
                TextView tvHouseCode = mConvertView.findViewById(R.id.tvHouseCode);
                tvHouseCode.setText("已抄");
                tvHouseCode.setTextColor(AppUtils.infoTextColor);
            }
        }:super.getViewHolderOptions();
    }

    @Override
    public void bindViewHolder(ViewHolder holder, HouseCodeEntity.Data item, int position) {
        holder.setText4(R.id.tvAddress,item.getHouseName());
        if(type==1){
            if(item.isRead()) {
                holder.setVisible(R.id.tvHouseCode);
            }else {
                holder.hide(R.id.tvHouseCode);
            }
        }
    }

    @Override
    public int getLayoutId(int position, HouseCodeEntity.Data object) {
        return R.layout.item_house;
    }

}
