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

import app.adapter.UserInfoAdapter;
import app.network.api.ApiRequests;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.AppUtils;
import app.util.StringUtils;
import app.ui.spacing.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A paged owner list for one zone. Load-more appends pages, and an IME search replaces the list
 * with server results.
 */
public class UserInfoFragment extends com.privinor.staff.base.fragments.BaseRecyclerFragment {

    @BindView(R.id.et_input)
    public EditText etInput;

    private List<UserInfoEntity.User> users;
    private UserInfoAdapter userAdapter;
    private int zoneId;

    @Override
    public BaseQuickAdapter createAdapter() {
        return userAdapter;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void loadData(boolean isReflash) {
        super.loadData(isReflash);
        ApiRequests.getUserInfoList(page, zoneId).enqueue(requestCallback);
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
        UserInfoEntity userInfoEntity = AppContext.createGson().fromJson(m, UserInfoEntity.class);
        // The first page is taken by reference; later pages are appended so the full set can be
        // restored after a search.
        if (users.size() == 0) {
            users = userInfoEntity.getData().getList();
        } else {
            users.addAll(userInfoEntity.getData().getList());
        }
        setRightTextAction("共" + userInfoEntity.getData().getTotal() + "人", null);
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
        loadMoreEnabled = true;
        // Falls back to the app-wide zone when no zoneId is passed.
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        // The adapter must exist before super.initView, which calls createAdapter.
        userAdapter = new UserInfoAdapter();

        super.initView(view);

        // This is created after super.initView; a parseList reached before this line would fail on
        // null.
        users = new ArrayList<>();

        String zoneName = args.getString("zoneName");
        if (!StringUtils.isEmpty(zoneName)) {
            setTitleText(zoneName + "-业主资料");
        }

        etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etInput.setOnEditorActionListener((v, actionId, event) -> searchByInput(v, actionId, event));

        mRecyclerView.addItemDecoration(new DividerItemDecoration());
    }

    @Override
    public String getCacheKey() {
        // The zone is part of the key, so each zone keeps its own cached list.
        return zoneId + getClass().getSimpleName();
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // Event code 2593 reloads the list from the first page.
        if (eventCenter.getEventCode() == 2593) {
            loadData(true);
        }
    }

    private void resetUserList(String input) {
        try {
            if (users == null) {
                return;
            }

            // Only "0" restores the full list, reattaching the footer that was removed for the
            // search.
            if (input.equals("0")) {
                userAdapter.setList(users);
                userAdapter.removeAllFooterView();
                userAdapter.addFooterView(footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean searchByInput(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = etInput.getText().toString();
            // The footer is removed before a search, so result lists show no load-more footer.
            userAdapter.removeAllFooterView();
            if (input.length() > 0) {
                HashMap<String, String> params = ParamUtil.newParams();
                ParamUtil.putInt(params, "fp", 1);
                ParamUtil.putInt(params, "eid", AppContext.userId);
                ParamUtil.putInt(params, "zoneId", zoneId);
                // Digits-only input is searched as a house code; anything else is searched as a
                // name.
                if (StringUtils.isNumeric(input)) {
                    ParamUtil.putString(params, "houseCode", input);
                } else {
                    ParamUtil.putString(params, "name", input);
                }

                // A failed search leaves the adapter showing whatever it held, now without a
                // footer.
                ApiRequests.request("userBirthday/list", params).enqueue(new ResponseCallback() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onSuccess(String m) {
                        if (AppUtils.isResponseOk(m)) {
                            UserInfoEntity userInfoEntity = AppContext.createGson().fromJson(m, UserInfoEntity.class);
                            userAdapter.setList(userInfoEntity.getData().getList());
                        }
                    }
                });
            } else {
                // 输入框为空，显示所有用户
                resetUserList("0");
            }

            // Returning true consumes the search action so the keyboard does not handle it
            // further.
            return true;
        }

        return false;
    }
}
