/*
 * Shows parcels grouped under section titles. Each Bag's type selects a title row (1) or a parcel
 * row (0), and the pinned list keeps only title rows stuck at the top. bindViewHolder fills the
 * title text, or the parcel's order text, its formatted arrival time and a coloured status label.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.Bag;
import com.privinor.staff.bean.Layout;

import app.base.adapter.LayoutAdapter;
import app.base.adapter.ViewHolder;
import app.util.AppUtils;
import app.util.StringUtils;
import de.halfbit.pinnedsection.PinnedSectionListView;

/**
 * 物流信息列表
 */
public class ExpressAdapter2 extends LayoutAdapter<Bag> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Resolved once in the constructor so each bind reuses the colour instead of looking it up
     * again.
     */
    private int redColor;
    /**
     * Kept so bindViewHolder can read the status label strings.
     */
    private Context context3;

    public ExpressAdapter2(Context context) {
        super(context);
        context3 = context;
        redColor = AppUtils.getColor(context, R.color.red);
    }

    @Override
    public int getLayoutType(int position, Bag item) {
        return item.type;
    }

    @Override
    public Layout getLayoutBean(int position, Bag item) throws Exception {
        SparseIntArray array = new SparseIntArray();
        array.put(1, R.layout.item_worker_title);
        array.put(0, R.layout.item_express);
        return new Layout(array);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only title rows (type 1) pin while their section scrolls under them.
        return viewType == 1;
    }

    @Override
    public void
    bindViewHolder(ViewHolder holder, Bag bag, int position) {
        try {
            switch (getLayoutType(position, bag)) {
                case 1:
                    holder.setText4(R.id.tv_title, bag.text);
                    break;
                case 0:
                    holder.setText4(R.id.tv_order, bag.text);
                    // bag.time is turned into a string before StringUtils.formatMinute.
                    holder.setText4(R.id.tv_time, "快递到达时间：" + StringUtils.formatMinute("" + bag.time));
                    TextView tv_status = (TextView) holder.findView(R.id.tv_status);
                    // Statuses 1 and 9 are red and 2 through 7 are blue, with 3 to 7 sharing one
                    // label; any other value, including 0 and 8, falls to the red signed-for
                    // label.
                    switch (bag.status) {
                        case 1:
                            tv_status.setTextColor(redColor);
                            tv_status.setText(context3.getString(R.string.express_1));
                            break;
                        case 2:
                            tv_status.setTextColor(AppUtils.textActiveBlue);
                            tv_status.setText(context3.getString(R.string.express_2));
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            tv_status.setTextColor(AppUtils.textActiveBlue);
                            tv_status.setText(context3.getString(R.string.express_3));
                            break;
                        case 9:
                            tv_status.setTextColor(redColor);
                            tv_status.setText(context3.getString(R.string.express_9));
                            break;
                        default:
                            tv_status.setTextColor(redColor);
                            tv_status.setText("已签收");
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure while binding one row is printed and the row is left as far as it got.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutTypeCount() {
        // Has to cover both keys used in getLayoutBean; a new Bag type would need a higher count
        // and a layout entry there.
        return 2;
    }
}
