/*
 * Shows the residents of one zone as an expandable list grouped by tag, with a side index bar and
 * a search box. requestData posts the zone id, and onDataLoaded turns the reply into groups: first
 * a "!" group of users awaiting approval, then the approved groups. It then fills both the list
 * and the index bar. Typing in the search box calls filterGroups, which rebuilds the adapter over
 * a filtered copy of groups, and touching the index bar scrolls to the group with a matching tag.
 * The fields groups and adapter are shared by all three paths, and an event with code 2593 reloads
 * everything.
 */
package com.privinor.staff.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.ContactEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.widget.expand.AssortView;

import app.adapter.ContactExpandableAdapter;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseDetailFragment;
import app.util.AppLog;
import app.util.ParamUtil;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserListFragment extends BaseDetailFragment {

    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.elist)
    public ExpandableListView eListView;
    @BindView(R.id.assort)
    public AssortView assortView;

    /**
     * Replaced wholesale on every load and every filter; the index-bar listener reads whichever
     * adapter is current.
     */
    private ContactExpandableAdapter adapter;
    /**
     * Full unfiltered groups from the last successful load; null until then, so filtering before
     * data arrives does nothing.
     */
    private List<ContactEntity.Group> groups;
    /**
     * Zone whose residents are requested; also the prefix of the cache key.
     */
    private int zoneId;

    private void filterGroups(String keyword) {
        if (groups == null) {
            return;
        }
        // "0" is the sentinel sent when the search box is emptied and restores all groups; a typed
        // "0" equals it too and likewise shows everything.
        if (keyword.equals("0")) {
            adapter = new ContactExpandableAdapter(UserListFragment.this, groups, 0);
            eListView.setAdapter(adapter);
            for (int i = 0, length = adapter.getGroupCount(); i < length; i++) {
                eListView.expandGroup(i);
            }
        } else {
            List<ContactEntity.Group> gl = new ArrayList<>();
            // An all-digit term matches as a substring of the house code, anything else as a
            // substring of the name; e.g. "12" keeps any user whose house code contains "12",
            // whatever the name.
            if (StringUtils.isNumeric(keyword)) {
                for (ContactEntity.Group item : groups) {
                    // A fresh group with the same tag, so the loaded groups are not altered;
                    // groups left with no users are dropped below.
                    ContactEntity.Group group = new ContactEntity.Group(item.getTag());
                    for (ContactEntity.User user : item.getValue()) {
                        if (user.getIndexHouseCode().contains(keyword)) {
                            group.add(user);
                        }
                    }
                    if (group.getValue().size() > 0) {
                        gl.add(group);
                    }
                }
            } else {
                for (ContactEntity.Group item : groups) {
                    ContactEntity.Group group = new ContactEntity.Group(item.getTag());
                    for (ContactEntity.User user : item.getValue()) {
                        if (user.getName().contains(keyword)) {
                            group.add(user);
                        }
                    }
                    if (group.getValue().size() > 0) {
                        gl.add(group);
                    }
                }
            }
            // The third argument is 0 here, while onDataLoaded passes the server's waiting count.
            adapter = new ContactExpandableAdapter(UserListFragment.this, gl, 0);
            eListView.setAdapter(adapter);
            // A new adapter starts collapsed, so each group is expanded to keep every match
            // visible.
            for (int i = 0, length = adapter.getGroupCount(); i < length; i++) {
                eListView.expandGroup(i);
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.user_list;
    }

    @Override
    public String getCacheKey() {
        // Zone id prefixed to the class name, e.g. zone 12 gives "12UserListFragment", so each
        // zone is cached apart.
        return zoneId + this.getClass().getSimpleName();
    }

    @Override
    public void onDataLoaded(String st) {
        try {
            ContactEntity result = AppContext.createGson().fromJson(st, ContactEntity.class);
            // Any code other than 1 shows the no-data layout with the server message and leaves
            // groups and adapter untouched.
            if (result.getCode() != 1) {
                errorLayout.setErrorType(EmptyLayout.NODATA);
                AppApplication.showToastCenter(result.getMessage());
                return;
            }
            groups = new ArrayList<>();
            // Index-bar labels, kept in the same order as groups so a touched label lines up with
            // its group.
            ArrayList<String> names = new ArrayList<>();

            List<ContactEntity.User> dl = result.getData().getWait();
            if (dl != null && dl.size() > 0) {
                // "!" tags the awaiting group and places it first; the index bar popup shows it as
                // "待认证".
                names.add("!");
                ContactEntity.Group group = new ContactEntity.Group("!");
                for (int j = 0; j < dl.size(); j++) {
                    group.setValue(dl);
                }
                groups.add(group);
            }

            // 获取已绑用户列表
            List<ContactEntity.Group> list = result.getData().getAllow();
            if (list != null && list.size() > 0) {
                for (ContactEntity.Group group : list) {
                    names.add(group.getTag());
                    groups.add(group);
                }
            }
            // The header text shows the approved count and has no click action.
            setRightTextAction("已认证" + result.getData().getAllowNum() + "人", null);
            adapter = new ContactExpandableAdapter(UserListFragment.this, groups, result.getData().getWaitNum());
            eListView.setAdapter(adapter);
            for (int i = 0, length = adapter.getGroupCount(); i < length; i++) {
                eListView.expandGroup(i);
            }

            assortView.setData(names);
            assortView.setVisibility(View.VISIBLE);

            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        ParamUtil.putInt(paramsMap, "zoneId", zoneId);
        // The reply is delivered through the inherited requestCallback.
        ApiRequests.postRawByUrl("user/houseHold", paramsMap).enqueue(requestCallback);
    }

    @Override
    public void initView(View view) {
        // Falls back to AppContext.loginFlag when no zone argument is given; it is set before
        // super.initView, since getCacheKey and requestData read it.
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        super.initView(view);

        String zoneName = args.getString("zoneName");
        // Without a zone name, the title from getTitleRes stays.
        if (!StringUtils.isEmpty(zoneName)) {
            setTitleText(zoneName + "-住户列表");
        }

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters; clearing the box sends the "0" sentinel.
                if (s.length() > 0) {
                    filterGroups(s.toString());
                } else if (s.length() == 0) {
                    filterGroups("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // Listener state: the popup view is inflated once, while the popup window exists only
            // between the first touch and onTouchEnd.
            View contentView;
            TextView contentText;
            PopupWindow popupWindow;

            {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_menu_layout, null);
                contentText = contentView.findViewById(R.id.content);
            }

            @Override
            public void onTouchLetter(String letter) {
                // The first touch creates the popup and shows it centered on the window; later
                // touches reuse it and only change its text.
                if (popupWindow != null) {
                    contentText.setText(letter);
                } else {
                    popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, false);
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                String str = letter.equals("!") ? "待认证" : letter + "幢";
                contentText.setText(str);
                if (adapter == null) {
                    return;
                }
                // Position of the label in the adapter's index; while a search filter is active a
                // label may be absent, and -1 leaves the list where it is.
                int index = adapter.getContactStore().getContactIndex().indexOf(letter);
                AppLog.logError("jump index=" + index);
                if (index != -1) {
                    eListView.setSelectedGroup(index);
                }
            }

            @Override
            public void onTouchEnd() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Cleared so the next touch builds a fresh popup.
                popupWindow = null;
            }
        });
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // Other event codes are left to the base class.
        if (eventCenter.getEventCode() == 2593) {
            requestData();
        }
    }
}
