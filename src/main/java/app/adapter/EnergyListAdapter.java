/*
 * Feeds a PinnedSectionListView with two row kinds, taken from each EnergyList item's type field:
 * 1 is a pinned section title and 0 is an energy row. LayoutAdapter picks the layout through
 * getLayoutType and getLayoutBean, then fills it through bindViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.EnergyList;
import com.privinor.staff.bean.Layout;

import app.base.adapter.LayoutAdapter;
import app.base.adapter.ViewHolder;
import de.halfbit.pinnedsection.PinnedSectionListView;

public class EnergyListAdapter extends LayoutAdapter<EnergyList> implements PinnedSectionListView.PinnedSectionListAdapter {

    @Override
    public int getLayoutType(int position, EnergyList item) {
        return item.type;
    }

    @Override
    public Layout getLayoutBean(int position, EnergyList item) throws Exception {
        // A new type-to-layout map is built on every call. Its keys 0 and 1 must match
        // getLayoutTypeCount and the values getLayoutType can return.
        SparseIntArray layout = new SparseIntArray();
        layout.put(1, R.layout.item_mission_title);
        layout.put(0, R.layout.item_energy);
        return new Layout(layout);
    }

    @Override
    public int getLayoutTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only title rows stick to the top while their section scrolls.
        return viewType == 1;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, EnergyList item, int position) {
        try {
            switch (getLayoutType(position, item)) {
                case 1:
                    holder.setText4(R.id.tv_title, item.text);
                    break;
                case 0:
                    holder.setText4(R.id.tv_name, item.text);
                    TextView num = holder.findView(R.id.tv_num);
                    // num already holds markup, so it goes through Html.fromHtml instead of being
                    // shown as plain text.
                    num.setText(Html.fromHtml(item.num));

                    View line = (View) holder.findView(R.id.line);
                    // Rows are recycled, so both branches set the visibility. The divider is
                    // hidden on an item flagged as first.
                    if(item.isFirst){
                        line.setVisibility(View.GONE);
                    }else {
                        line.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public EnergyListAdapter(Context context) {
        super(context);
        this.context = context;
    }
}
