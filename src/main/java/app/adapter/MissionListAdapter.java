/*
 * Binds missions into a PinnedSectionListView with two row types read from Mission.type. Type 1
 * rows are section titles. Type 0 rows show avatar, title, time and content. In this adapter the
 * status label is always the same fixed text, and urgent missions get a red prefix before their
 * content.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.Layout;
import com.privinor.staff.bean.Mission;

import app.base.adapter.LayoutAdapter;
import app.base.adapter.ViewHolder;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import de.halfbit.pinnedsection.PinnedSectionListView;
import de.hdodenhof.circleimageview.CircleImageView;

public class MissionListAdapter extends LayoutAdapter<Mission> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Copy of the constructor's context, used only for loading avatars.
     */
    private Context context2;

    public MissionListAdapter(Context context) {
        super(context);
        context2 = context;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Mission item, int position) {
        // The row type comes from item.type through getLayoutType, so it matches the layout chosen
        // in getLayoutBean.
        switch (getLayoutType(position, item)) {
            case 1:
                holder.setText4(R.id.tv_title, item.getTitle());
                break;
            case 0:
                CircleImageView imageView = holder.findView(R.id.iv_head);
                // An empty avatar falls back to the bundled head image.
                if (StringUtils.isEmpty(item.getAvtar())) {
                    imageView.setImageResource(R.drawable.head);
                } else {
                    ImageLoader.loadUrl(context2, imageView, StringUtils.buildAvatarUrl(item.getAvtar()));
                }
                holder.<TextView>findView(R.id.tvName).setText(item.getTitle());

                TextView content = (TextView) holder.findView(R.id.tv_content);

                TextView textView = holder.findView(R.id.tvStatusRight);
                textView.setText("未完成");

                TextView time = holder.findView(R.id.tv_time);
                time.setText(item.getTime());

                // An important mission renders the red "#紧急#" tag followed by its text in the
                // normal colour; other missions show plain text.
                if (item.getImportant()) {
                    content.setText(Html.fromHtml("<font color='" +
                            AppUtils.redLight + "'>#紧急#</font><font color='" + AppUtils.textColor + "'>" +
                            item.getText() + "</font>"));
                } else {
                    content.setText(item.getText());
                }
                break;
        }
    }

    @Override
    public int getLayoutType(int position, Mission item) {
        return item.type;
    }

    @Override
    public Layout getLayoutBean(int position, Mission item) throws Exception {
        SparseIntArray layout = new SparseIntArray();
        // Built on every call. Key 1 is the shared title layout and key 0 the mission row;
        // getLayoutTypeCount must cover both keys.
        layout.put(1, R.layout.item_mission_title);
        layout.put(0, R.layout.item_mission_pin);
        return new Layout(layout);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Title rows stay pinned at the top while their section scrolls.
        return viewType == 1;
    }

    @Override
    public int getLayoutTypeCount() {
        return 2;
    }
}
