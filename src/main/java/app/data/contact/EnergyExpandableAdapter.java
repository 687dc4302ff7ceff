/*
 * Shows energy records as an expandable list. Each group is the set of records that share an
 * address key, and each child is one record. The constructor feeds every record into an
 * EnergyGroupIndex once. All counts, items and group headers are then read back from that index's
 * address grouping by position. Tapping a child opens a reading fragment through the owning
 * fragment, passing the record's house code, address and the adapter's tid.
 */
package app.data.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.Energy;
import com.privinor.staff.fragment.energy.EnergyReadFragment;

import app.base.adapter.ViewHolderHelper;
import app.ui.fragment.BaseTitleFragment;

import java.util.List;

public class EnergyExpandableAdapter extends BaseExpandableListAdapter {

    private BaseTitleFragment fragment;

    private List<Energy> energies;

    /**
     * Built by fillIndex only during construction. notifyDataSetChanged below only calls super, so
     * records added to the list later never reach this index.
     */
    private EnergyGroupIndex index = new EnergyGroupIndex();
    private LayoutInflater inflater;
    private ViewHolderHelper viewFinder;

    private int tid;

    public EnergyExpandableAdapter(BaseTitleFragment fragment,int tid, List<Energy> energies) {
        this.fragment = fragment;
        this.tid = tid;
        inflater = LayoutInflater.from(fragment.getContext());
        this.energies = energies;
        viewFinder = new ViewHolderHelper();
        // Must run after energies is assigned, because it iterates that list; a null list would
        // throw here.
        fillIndex();
    }
    private void fillIndex() {
        for (Energy energy : energies) {
            index.getAddressIndex().add(energy);
        }
    }
    public EnergyGroupIndex getIndex() {
        return index;
    }

    @Override
    public int getGroupCount() {
        return index.getAddressIndex().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group holds all records whose addressKey is equal, in the order they appeared in the
        // list.
        return index.getAddressIndex().getGroup(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return index.getAddressIndex().getItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the same position always reports the same id whatever record
        // it holds.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return index.getAddressIndex().getGroup(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean arg2,
                             View view, ViewGroup arg4) {

        if (view == null) {
            // Inflated with no parent. Recycled views skip this step, so every line below must
            // fully rebind the view.
            view = inflater.inflate(R.layout.item_energy_house,null);
        }

        Energy energy = index.getAddressIndex().getItem(groupPosition, childPosition);

        TextView cardTitle = (TextView) viewFinder.findView(view,R.id.tv_title);
        TextView cardRecord = (TextView) viewFinder.findView(view,R.id.tv_record);
        cardTitle.setText(energy.getAddress());

        cardRecord.setText(energy.getIsRecord());

        // A new listener is set on every bind so the captured record matches this position even
        // when the view is recycled.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The reading fragment receives the values under these three keys: "tid",
                // "house_code" and "address".
                bundle.putInt("tid",tid);
                bundle.putString("house_code",energy.getHouse_code());
                bundle.putString("address",energy.getAddress());
                fragment.addFragmentWithBundle(new EnergyReadFragment(), bundle);
            }
        });
        return view;
    }



    @Override
    public View getGroupView(int groupPosition, boolean arg1,
                             View view, ViewGroup arg3) {
        GroupViewHolder holder;
        if (view == null) {
            holder = new GroupViewHolder();
            view = inflater.inflate(R.layout.item_group, null);
            // The background is set only at inflation, because recycled group views keep it.
            view.findViewById(R.id.li_background).setBackgroundResource(R.color.gray_divider);
            holder.setNameView ((TextView) view.findViewById(R.id.name));
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        // Recomputes the header from the group's first record instead of reading the stored key.
        // Since all records in a group share the key, the result is the same; for an address
        // starting "12…" this gives "12" plus the suffix. It assumes every group has at least one
        // record, which add guarantees.
        String key = index.addressKey(index.getAddressIndex().getItem(groupPosition, 0));
        holder.getNameView().setText(key);
        return view;
    }

    /**
     * Caches the name view in the group view's tag so recycled headers avoid another findViewById
     * call.
     */
    public class GroupViewHolder {

        private TextView nameView;

        private GroupViewHolder() {
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView setNameView(TextView nameView) {
            this.nameView = nameView;
            return nameView;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Static accessors that read another adapter's tid and fragment.
     */
    public static int getTid(EnergyExpandableAdapter hasKeyFunctionGroupedListExpandableAdapter) {
        return hasKeyFunctionGroupedListExpandableAdapter.tid;
    }

    public static BaseTitleFragment getFragment(EnergyExpandableAdapter hasKeyFunctionGroupedListExpandableAdapter) {
        return hasKeyFunctionGroupedListExpandableAdapter.fragment;
    }
}
