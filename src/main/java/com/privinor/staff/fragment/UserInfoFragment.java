/*
 * Shows the owners of one zone as a paged list, taking the zone from args or from
 * AppContext.zoneId by default. Each page from Api.getUserInfoList is returned for display and
 * also kept in users. A keyboard search queries "userBirthday/list" by house code or name and
 * shows only those results, while a search with an empty box restores the pages already loaded.
 * Tapping a user opens UserDetailFragment with that user, and event 2593 reloads from the start.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.UserInfoEntity;

import com.staff.core.adapter.UserInfoAdapter;
import com.staff.core.api.Api;
import com.staff.core.ui.UserDetailFragment;
import com.staff.core.util.ParamsUtil;
import com.staff.core.util.ResponseCallback;
import com.staff.core.util.ResponseUtil;
import com.staff.core.util.StringUtil;
import com.staff.core.widget.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoFragment extends com.staff.core.base.fragments.PagedRecyclerFragment {

    @BindView(R.id.et_input)
    public EditText etInput;

    /**
     * Every page loaded since the last refresh. It is kept so an empty search can restore the full
     * list after search results have replaced it.
     */
    private List<UserInfoEntity.User> users;
    private UserInfoAdapter userAdapter;
    private int zoneId;

    @Override
    public BaseQuickAdapter createAdapter() {
        return userAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void loadData(boolean isReflash) {
        super.loadData(isReflash);
        // A refresh starts users empty, so parseList replaces the list instead of appending to it.
        if (isReflash) {
            users = new ArrayList<>();
        }
        Api.getUserInfoList(page, zoneId).enqueue(listCallback);
    }

    @Override
    public int getTitleId() {
        return R.string.user_info;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public List parseList(String m) {
        UserInfoEntity userInfoEntity = AppContext.getInstance().fromJson(m, UserInfoEntity.class);
        // On the first page, users takes the page's own list, and later pages append to it. After
        // pages of 20 and 20, users holds 40 while only the current 20 are returned.
        if (users.size() == 0) {
            users = userInfoEntity.getData().getList();
        } else {
            users.addAll(userInfoEntity.getData().getList());
        }
        setRightText("共" + userInfoEntity.getData().getTotal() + "人", null);
        return userInfoEntity.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object object) {
        UserInfoEntity.User user = (UserInfoEntity.User) object;
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        startFragment(new UserDetailFragment(), bundle);
    }

    @Override
    public void initView(View view) {
        // loadMoreEnabled, zoneId and userAdapter are set before super.initView. createAdapter
        // returns userAdapter, so it already exists if the base setup asks for it.
        loadMoreEnabled = true;
        zoneId = args.getInt("zoneId", AppContext.zoneId);
        userAdapter = new UserInfoAdapter();

        super.initView(view);

        users = new ArrayList<>();

        String zoneName = args.getString("zoneName");
        if (!StringUtil.isEmpty(zoneName)) {
            setTitleText(zoneName + "-业主资料");
        }

        etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etInput.setOnEditorActionListener((v, actionId, event) -> searchByInput(v, actionId, event));

        mRecyclerView.addItemDecoration(new DividerDecoration());
    }

    @Override
    public String getCacheKey() {
        // Zone id plus class name, for example "12UserInfoFragment", so each zone keeps its own
        // cache.
        return zoneId + getClass().getSimpleName();
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        if (eventCenter.getEventCode() == 2593) {
            loadData(true);
        }
    }

    /**
     * Only the input "0" has any effect: it passes users to the adapter, then calls P0 and passes
     * footerView to B. Nothing happens while users is null.
     */
    private void resetUserList(String input) {
        try {
            if (users == null) {
                return;
            }

            if (input.equals("0")) {
                userAdapter.z1(users);
                userAdapter.P0();
                userAdapter.B(footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the search action and returns true to consume it. Other actions return false,
     * so the default handling goes on.
     */
    private boolean searchByInput(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = etInput.getText().toString();
            userAdapter.P0();
            if (input.length() > 0) {
                HashMap<String, String> params = ParamsUtil.create();
                ParamsUtil.putInt(params, "fp", 1);
                ParamsUtil.putInt(params, "eid", AppContext.eid);
                ParamsUtil.putInt(params, "zoneId", zoneId);
                // Numeric input is sent as houseCode and other text as name. For example, "1203"
                // searches by house, while a person's name searches by name.
                if (StringUtil.isNumeric(input)) {
                    ParamsUtil.putString(params, "houseCode", input);
                } else {
                    ParamsUtil.putString(params, "name", input);
                }

                Api.request("userBirthday/list", params).enqueue(new ResponseCallback() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(String m) {
                        if (ResponseUtil.isSuccess(m)) {
                            UserInfoEntity userInfoEntity = AppContext.getInstance().fromJson(m, UserInfoEntity.class);
                            // Results replace the adapter contents but are not added to users, so
                            // an empty search afterwards restores the paged list.
                            userAdapter.z1(userInfoEntity.getData().getList());
                        }
                    }
                });
            } else {
                // 输入框为空，显示所有用户
                resetUserList("0");
            }

            return true;
        }

        return false;
    }
}
