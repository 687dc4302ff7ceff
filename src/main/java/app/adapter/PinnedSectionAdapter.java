/*
 * Renders a flat list of Item rows in one of two layouts chosen by item.type. Type 1 is a section
 * title, which the pinned-section list view keeps stuck at the top, and type 0 is a worker row
 * with avatar, name, post and a status marker. getLayoutType, getLayoutBean, isItemViewTypePinned
 * and getLayoutTypeCount all rely on these same two keys.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import app.base.adapter.LayoutAdapter;
import app.base.adapter.ViewHolder;
import app.util.ImageLoader;
import app.util.StringUtils;

import com.privinor.staff.R;
import com.privinor.staff.bean.Item;
import com.privinor.staff.bean.Layout;

import de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter;

public class PinnedSectionAdapter extends LayoutAdapter<Item> implements PinnedSectionListAdapter {

    public PinnedSectionAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ViewHolder vh, Item item, int position) {
        int type = getLayoutType(position, item);
        // A type other than 0 or 1 binds nothing, so the row stays as it was inflated.
        switch (type) {
            case 0://图片+文字+文本
                ImageView iv_avatar = (ImageView) vh.findView(R.id.iv_avatar);
                // An empty avatar falls back to the default head image, which also replaces any
                // image a reused view still shows.
                if (!StringUtils.isEmpty(item.avatar)) {
                    ImageLoader.loadUrl(context, iv_avatar, StringUtils.buildAvatarUrl(item.avatar));
                } else {
                    iv_avatar.setImageResource(R.drawable.head);
                }
                vh.setText4(R.id.tv_name, item.text);
                // Concatenating with an empty string turns post into text whatever its type.
                vh.setText4(R.id.tv_score, item.post+"");

                View viewBottom = vh.findView(R.id.line);
                if (item.isFirst) {
                    viewBottom.setVisibility(View.GONE);
                } else {
                    viewBottom.setVisibility(View.VISIBLE);
                }
                View tvStatus = vh.findView(R.id.tv_status);
                // Only status 1 shows the marker; both branches set visibility explicitly so a
                // reused view never keeps the previous item's state.
                if(item.status==1){
                    tvStatus.setVisibility(View.VISIBLE);
                }else {
                    tvStatus.setVisibility(View.GONE);
                }
                break;
            case 1://标题
                vh.setText4(R.id.tv_title, item.text);
                break;
        }
    }

    @Override
    public int getLayoutType(int position, Item item) {
        return item.type;
    }

    @Override
    public Layout getLayoutBean(int position, Item object) throws Exception {
        // The map is rebuilt on every call. The type keys must agree with getLayoutType and
        // isItemViewTypePinned: 1 is the title row and 0 is the data row.
        SparseIntArray layouts = new SparseIntArray();
        layouts.put(1, R.layout.item_worker_title);//标题
        layouts.put(0, R.layout.item_worker);//数据
        return new Layout(layouts);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getLayoutTypeCount() {
        // Must cover both keys used in getLayoutBean, 0 and 1.
        return 2;
    }

}
