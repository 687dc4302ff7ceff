/*
 * Drives a PinnedSectionListView of missions in two row types read from Mission.type: pinned
 * titles (1) and mission rows (0). Mission rows turn the status code into a label and colour, load
 * the avatar, and prefix urgent content with a red tag. The layout map, the type count and
 * getLayoutType must agree for LayoutAdapter to inflate the right view.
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

public class MissionPinnedAdapter extends LayoutAdapter<Mission> implements PinnedSectionListView.PinnedSectionListAdapter {

    public MissionPinnedAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Mission item, int position) {
        switch (getLayoutType(position, item)) {
            case 1:
                // The generic type is given explicitly so setText needs no cast.
                holder.<TextView>findView(R.id.tv_title).setText(item.getTitle());
                break;
            case 0:
                CircleImageView imageView = holder.findView(R.id.iv_head);
                TextView textView = holder.findView(R.id.tvStatusRight);
                if (StringUtils.isEmpty(item.getAvtar())) {
                    imageView.setImageResource(R.drawable.head);
                } else {
                    // Uses the context field held by LayoutAdapter.
                    ImageLoader.loadUrl(context, imageView, StringUtils.buildAvatarUrl(item.getAvtar()));
                }
                holder.<TextView>findView(R.id.tvName).setText(item.getTitle());

                TextView content = (TextView) holder.findView(R.id.tv_content);
                TextView time = (TextView) holder.findView(R.id.tv_time);

                // Every case sets both text and colour, so a recycled row cannot keep the red of
                // an earlier pending row. Codes 0 and 5 give the expired label and 1 the
                // unfinished label, all in the info colour. Codes 3 and 4 give the two
                // pending-review labels in red. Any other code, 2 included, gives the completed
                // label.
                switch (item.getStatus()) {
                    case 0:
                        textView.setText("已过期");
                        textView.setTextColor(AppUtils.infoTextColor);
                        break;
                    case 1:
                        textView.setText("未完成");
                        textView.setTextColor(AppUtils.infoTextColor);
                        break;
                    case 3:
                        textView.setText("无法完成待审核");
                        textView.setTextColor(AppUtils.redLight);
                        break;
                    case 4:
                        textView.setText("已完成待审核");
                        textView.setTextColor(AppUtils.redLight);
                        break;
                    case 5:
                        textView.setText("已过期");
                        textView.setTextColor(AppUtils.infoTextColor);
                        break;
                    default:
                        textView.setText("已完成");
                        textView.setTextColor(AppUtils.infoTextColor);
                        break;
                }

                time.setText(item.getTime());
                // An important mission gets the red "#紧急#" tag before its text in the normal
                // colour; other missions show plain text.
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
        // A new map on every call: key 1 is the title layout and key 0 the mission row.
        SparseIntArray layout = new SparseIntArray();
        layout.put(1, R.layout.item_mission_title);
        layout.put(0, R.layout.item_mission_pin);
        return new Layout(layout);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only title rows pin to the top while scrolling through their section.
        return viewType == 1;
    }

    @Override
    public int getLayoutTypeCount() {
        return 2;
    }
}
