/*
 * Feeds an ExpandableListView of contacts grouped under tags. The groups passed in are copied into
 * an EnergyGroupIndex, and every count, group, child and title lookup then goes through that index
 * instead of the original list. Child rows show avatar, name, owner status with sex, and address;
 * tapping one opens UserDetailFragment on the host with the user's id. Group headers show the
 * index's display name for their tag, and the 待认证 group also shows the waiting count. Row views
 * are reused through holders kept in each view's tag.
 */
package app.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.ContactEntity;
import com.privinor.staff.fragment.UserDetailFragment;

import java.util.List;

import app.ui.fragment.BaseTitleFragment;
import app.data.contact.EnergyGroupIndex;
import app.util.ImageLoader;
import app.util.StringUtils;

/**
 * 通讯录ExpandableListView数据适配器
 */
public class ContactExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Built empty and filled only by loadGroups. getContactStore hands out this same instance, and
     * every adapter query reads from it.
     */
    private EnergyGroupIndex contactStore = new EnergyGroupIndex();
    // 所有组标题数据
    private List<ContactEntity.Group> groups;
    /**
     * Count shown beside the 待认证 group title. It is fixed at construction and drawn only when
     * greater than zero.
     */
    private int waitNum;
    private LayoutInflater inflater;
    private BaseTitleFragment host;

    public ContactExpandableAdapter(BaseTitleFragment host, List<ContactEntity.Group> groups, int wait_num) {
        this.host = host;
        inflater = LayoutInflater.from(host.getContext());
        this.groups = groups;
        waitNum = wait_num;
        // 初始化通讯录数据
        loadGroups();
    }

    // 初始化数据
    private void loadGroups() {
        // Runs once from the constructor. The adapter does not read the list again afterwards, so
        // later additions to or removals from that list are not seen.
        for (ContactEntity.Group group : groups) {
            this.contactStore.getContactIndex().add(group);
        }
    }

    public EnergyGroupIndex getContactStore() {
        return contactStore;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return contactStore.getContactIndex().getUser(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just the child's position inside its group, so they are unique only within one
        // group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        // On first use this inflates item_contact and caches its four views in a ChildViewHolder
        // stored as the view tag. A recycled view reuses that holder.
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_contact, null);
            childHolder.head = convertView.findViewById(R.id.head);
            childHolder.address = convertView.findViewById(R.id.address);
            childHolder.name = convertView.findViewById(R.id.name);
            childHolder.ident = convertView.findViewById(R.id.ident);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        final ContactEntity.User user = contactStore.getContactIndex().getUser(groupPosition, childPosition);

        String avtar = user.getAvtar();
        // An empty avatar falls back to the default head drawable, so in that case a recycled row
        // does not keep a previous user's picture.
        if (!StringUtils.isEmpty(avtar)) {
            ImageLoader.loadUrl(host.getContext(), childHolder.head, StringUtils.buildAvatarUrl(avtar));
        } else {
            childHolder.head.setImageResource(R.drawable.head);
        }

        String sex;
        // Sex 1 reads 男 and every other value reads 女. The leading spaces separate it from the
        // owner label; for example, type 1 with sex 1 gives "非业主   男".
        if (user.getSex() == 1) {
            sex = "   男";
        } else {
            sex = "   女";
        }
        childHolder.name.setText(user.getName());
        if (user.getType() == 1) {
            childHolder.ident.setText("非业主" + sex);
        } else {
            childHolder.ident.setText("业主" + sex);
        }
        childHolder.address.setText(user.getAddress());
        // A new listener is set on each bind, so a click refers to the user at the current
        // position rather than the one the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putInt("id", user.getId());
                // type 1 is added only when ca_status is 1. Otherwise the bundle carries just the
                // id.
                if (user.getCa_status() == 1)
                    args.putInt("type", 1);
                host.addFragmentWithBundle(new UserDetailFragment(), args);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return contactStore.getContactIndex().getUsers(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contactStore.getContactIndex().getUsers(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return contactStore.getContactIndex().size();
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows follow the same holder-in-tag reuse as child rows, using item_group's name
        // view as the title.
        GroupViewHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_group, null);
            groupHolder.title = convertView.findViewById(R.id.name);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        String groupName = contactStore.displayName(contactStore.getContactIndex().getTag(
                groupPosition));
        // Only the group whose display name is 待认证 gets the count. For example, waitNum 3 shows
        // "待认证  3人", while waitNum 0 shows the bare name.
        if (groupName.equals("待认证")) {
            if (waitNum > 0) {
                groupHolder.title.setText(groupName + "  " + waitNum + "人");
            } else {
                groupHolder.title.setText(groupName);
            }
        } else {
            groupHolder.title.setText(groupName);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /***
     * 组视图引用
     */
    public class GroupViewHolder {
        // 组名
        private TextView title;
    }

    /***
     * 用户详情视图引用
     */
    public class ChildViewHolder {
        private ImageView head;
        private TextView name;
        private TextView ident;
        private TextView address;
    }
}
