/*
 * Lists Phone entries as rows reading "title：mobile", reusing the item_mission_apprange layout
 * with its views adjusted when each row is inflated.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privinor.staff.R;
import com.privinor.staff.bean.Phone;

import app.base.adapter.BaseDataAdapter;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;

/**
 * 联系电话适配器
 */
public class PhoneAdapter extends BaseListAdapter<Phone> {
    public PhoneAdapter(BaseDataAdapter.AdapterCallback callback) {
        super(callback);
    }

    @Override
    public int getLayoutId(int position, Phone data) {
        return R.layout.item_mission_apprange;
    }

    @Override
    public void convert(ViewHolder holder, Phone data, int i) {
        holder.setText4(R.id.tv_name, data.getTitle() + "：" + data.getMobile());

    }

    @Override
    public ViewHolder.OnInflateListener getViewHolderOptions() {
        // Runs at inflation, not on each bind. Every row view therefore has its dot hidden and its
        // checkbox image turned into a visible phone icon once, and convert only sets the text.
        return new ViewHolder.OnInflateListener() {
            @Override
            public void onInflated(View convertView) {
                convertView.findViewById(R.id.iv_dot).setVisibility(View.GONE);
                ImageView ivPhone = convertView.findViewById(R.id.checkbox);
                ivPhone.setImageResource(R.mipmap.ic_phone_small);
                ivPhone.setVisibility(View.VISIBLE);
            }
        };
    }
}
