/*
 * Binds express records into the shared base list layout through BaseListAdapter, handing the
 * callback on to the parent. The layout's content line is hidden once at inflation, and convert
 * fills the icon, company, order number, sign time and a check mark.
 */
package app.adapter;

import android.view.View;

import com.privinor.staff.R;
import com.privinor.staff.bean.Express;

import app.base.adapter.BaseDataAdapter;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.util.StringUtils;

public class ExpressAdapter extends BaseListAdapter<Express> {
    public ExpressAdapter(BaseDataAdapter.AdapterCallback callback) { super(callback); }

    @Override
    public ViewHolder.OnInflateListener getViewHolderOptions() {
        return new ViewHolder.OnInflateListener() {
            @Override
            public void onInflated(View mConvertView) {
                // This runs at inflation, not per bind, so the content line stays hidden for every
                // item that later reuses this view.
                mConvertView.findViewById(R.id.tv_content).setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void convert(ViewHolder vh, Express item, int position) {
        // Any exception while binding is caught and printed. Fields set after the failing call
        // then keep whatever the recycled view last showed, instead of the list crashing.
        try {
            vh.setImageResource2(R.id.iv_avatar, R.mipmap.ic_list_express);
            vh.setText4(R.id.tv_name, item.getCompany_name());
            vh.setText4(R.id.tv_msg, item.getOrder_num());
            vh.setText4(R.id.tv_time, "确认签收时间：" + StringUtils.formatMinute(item
                    .getUpdate_at()));
            vh.setText4(R.id.tv_status, "√");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(int position, Express item) throws Exception {
        // Every position uses the same layout, so the position and item are not consulted.
        return R.layout.item_list_base;
    }
}
