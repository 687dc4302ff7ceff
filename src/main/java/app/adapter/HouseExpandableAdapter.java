/*
 * Drives a two-level expandable list where each group is titled by an address from an
 * EnergyGroupIndex and each child is a HouseBuild building. The constructor copies the supplied
 * map into that index, and every count, group and child lookup afterwards reads the index, not the
 * map. Tapping a child either opens a house code list fragment, when the building is expandable,
 * or returns the chosen house code and name to the target fragment and closes the page. The type
 * flag switches both the progress text on children and how the next fragment is opened.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.fragment.BaseTitleFragment;
import app.data.contact.EnergyGroupIndex;
import app.list.fragments.HouseCodeListFragment;
import app.util.AppUtils;

import com.privinor.staff.R;
import com.privinor.staff.bean.HouseBuild;

import java.util.List;
import java.util.Map;

public class HouseExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * getDataProvider hands out this same instance, so changes made through it appear on the next
     * notifyDataSetChanged, because every lookup reads it.
     */
    private EnergyGroupIndex dataProvider;
    private LayoutInflater inflater;
    private Map<String, List<HouseBuild>> groups;
    private int zoneId;
    private String zoneName;
    private BaseTitleFragment fragment;
    /**
     * Only compared with 1: that value shows finished/total progress on children and opens the
     * next list by adding it with type and batchId, while any other value opens it through the
     * result variant.
     */
    private int type;
    /**
     * Passed on to the next fragment only when type is 1.
     */
    private int batchId;

    /**
     * The fragment's context is used here to create the inflater, so the fragment should already
     * be attached.
     */
    public HouseExpandableAdapter(BaseTitleFragment fragment, int zoneId, String zoneName, Map<String, List<HouseBuild>> contacts, int type, int batchId) {
        this.dataProvider = new EnergyGroupIndex();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getContext());
        groups = contacts;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.type = type;
        this.batchId = batchId;
        // Must run after groups is assigned, since it copies that map into the index.
        initData();
    }

    private void initData() {
        dataProvider.getHouseIndex().addAll(groups);
    }

    public EnergyGroupIndex getDataProvider() {
        return dataProvider;
    }

    @Override
    public Object getChild(final int group, final int child) {
        return dataProvider.getHouseIndex().getItem(group, child);
    }

    @Override
    public long getChildId(int itemPosition, int infoPosition) {
        // Child ids are only positions within their group, so they repeat across groups even
        // though hasStableIds reports true.
        return infoPosition;
    }

    @Override
    public View getChildView(int group, int child, boolean arg2, View convertView,
                             ViewGroup arg4) {
        // 自定义ChildViewHolder，如果缓存中存在ChildViewHolder
        // 则直接获取ChildViewHolder对象
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            // 缓存中不存在，则重新创建ChildViewHolder对象
            childViewHolder = new ChildViewHolder();
            // 获取其对应的View
            convertView = inflater.inflate(R.layout.item_house, null);
            // 获取View中各个控件
            childViewHolder.nameView = convertView.findViewById(R.id.tvAddress);
            childViewHolder.countView = convertView.findViewById(R.id.tvHouseCode);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The cast assumes every child stored in the index is a HouseBuild.
        final HouseBuild house = (HouseBuild) dataProvider.getHouseIndex().getItem(group, child);
        childViewHolder.nameView.setText(house.text);
        // Example: finishNum 3 and totalNum 10 render as a blue 3 followed by a text-coloured /10;
        // for other types countView is not written here.
        if (type == 1) {
            childViewHolder.countView.setText(Html.fromHtml(
                    "<font color='" + AppUtils.textActiveBlue + "'>" + house.finishNum + "</font>"
                            + "<font color='" + AppUtils.textColor + "'>" + "/" + house.totalNum + "</font>"));
        }

        // A new listener is set on every bind and replaces the previous item's listener, so the
        // captured house always matches the child now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An expandable building drills down into its house codes, carrying the zone id,
                // zone name, building code and building text in the bundle.
                if (house.expand) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("zoneId", zoneId);
                    bundle.putInt("house", house.houseCode);
                    bundle.putString("zoneName", zoneName);
                    bundle.putString("build", house.text);
                    if (type == 1) {
                        bundle.putInt("type", type);
                        bundle.putInt("batchId", batchId);
                        fragment.addFragmentWithBundle(new HouseCodeListFragment(), bundle);
                    } else {
                        // Other types pass the fragment from getFragment() and request code 2 to
                        // the result variant, without type or batchId.
                        fragment.replaceFragmentWithBundleForResult(fragment.getFragment(), new HouseCodeListFragment(), bundle, 2);
                    }
                } else {
                    // A non-expandable building is a selection: its code and name go back as
                    // RESULT_OK with this fragment's target request code, then a back press closes
                    // the page. A missing target fragment would throw here before the back press
                    // and only be printed.
                    try {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("houseCode", house.houseCode);
                        bundle.putString("houseName", house.text);
                        intent.putExtras(bundle);
                        fragment.getTargetFragment().onActivityResult(fragment
                                .getTargetRequestCode(), Activity.RESULT_OK, intent);
                        fragment.getHostActivity().onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int itemPosition) {
        // The child count is the size of the list the index returns for that group position.
        return dataProvider.getHouseIndex().getGroup(itemPosition).size();
    }

    @Override
    public Object getGroup(int group) {
        return dataProvider.getHouseIndex().getGroup(group);
    }

    @Override
    public int getGroupCount() {
        return dataProvider.getHouseIndex().size();
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public View getGroupView(int group, boolean arg1, View convertView,
                             ViewGroup arg3) {
        // 自定义GroupViewHolder，如果缓存中存在GroupViewHolder
        // 则直接获取GroupViewHolder对象
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            // 缓存中保存不存在，则重新创建自定义GroupViewHolder对象
            groupViewHolder = new GroupViewHolder();
            // 获取GroupViewHolder对应的View
            convertView = inflater.inflate(R.layout.item_worker_title, null);
            //获取本GroupViewHolder中的控件对象
            groupViewHolder.titleView = convertView.findViewById(R.id.tv_title);
            // 保存到缓存中
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The header comes from the index's getAddress for this position, not from getGroup.
        String headerTitle = dataProvider.getAddress(group);

        groupViewHolder.titleView.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // child项中的各个控件
    public class ChildViewHolder {
        // 图片视图
        private ImageView iconView;
        /**
         * Bound to tvAddress and shows the building's text.
         */
        private TextView nameView;
        private TextView subView;
        /**
         * Bound to tvHouseCode and used here for the finished/total progress.
         */
        private TextView countView;
    }

    // group项中的控件对象
    public class GroupViewHolder {
        // 标题控件
        private TextView titleView;
    }
}
