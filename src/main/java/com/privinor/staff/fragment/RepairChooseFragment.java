/*
 * Lets the user start a repair request, either indoor or outdoor, from repair item lists that come
 * from a cached request. requestData fetches the task-type zones for the current login, and
 * onDataLoaded parses the entity into the indoor and outdoor lists. Each button passes its list
 * and a category code to RepairPostFragment, or shows a toast when that list is empty. The
 * right-hand action opens the user's own repair history.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.RepairItem;
import com.privinor.staff.bean.RepairItemEntity;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.CachedFragment;
import app.list.fragments.RepairListFragment;

import java.util.ArrayList;

public class RepairChooseFragment extends CachedFragment implements View.OnClickListener {

    private ArrayList<RepairItem> outdoorItems;
    private ArrayList<RepairItem> indoorItems;

    @OnClick({R.id.btn_praise, R.id.btn_complain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_praise:
                // btn_praise leads to indoor repairs with code "100"; btn_complain leads to
                // outdoor repairs with code "200".
                if (indoorItems.size() == 0) {
                    AppApplication.showToastCenter("暂不提供“室内维修”服务！");
                    return;
                }

                final Bundle bundle1 = new Bundle();
                bundle1.putString("big", "100");
                bundle1.putSerializable("data", indoorItems);
                addFragmentWithBundle(new RepairPostFragment(), bundle1);
                break;
            case R.id.btn_complain:
                if (outdoorItems.size() == 0) {
                    AppApplication.showToastCenter("暂不提供“公共维修”服务");
                    return;
                }

                final Bundle bundle2 = new Bundle();
                bundle2.putString("big", "200");
                bundle2.putSerializable("data", outdoorItems);
                addFragmentWithBundle(new RepairPostFragment(), bundle2);
                break;
        }
    }

    @Override
    public String getCacheKey() {
        // Includes the login flag, so each login keeps its own cached response.
        return AppContext.loginFlag + getClass().getSimpleName() + "1";
    }

    @Override
    public void onDataLoaded(String response) {
        try {
            final RepairItemEntity entity = AppContext.createGson().fromJson(response, RepairItemEntity.class);
            indoorItems = entity.getData().getIndoor();
            outdoorItems = entity.getData().getOutdoor();
        } catch (Exception e) {
            // On a parse error the lists keep their earlier contents.
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        ApiRequests.getTaskTypeZones(AppContext.loginFlag).enqueue(callback);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_repair_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.repair;
    }

    @Override
    public void initView(View contentView) {
        // Created before super.initView so the buttons' size checks have non-null lists before any
        // response has been parsed.
        indoorItems = new ArrayList<>();
        outdoorItems = new ArrayList<>();
        super.initView(contentView);
        setTitleText("发布报修");

        setRightTextAction("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Bundle bundle = new Bundle();
                // Opens the repair list with the current user's id, type 1 and the isSelf flag.
                bundle.putInt("eid", AppContext.userId);
                bundle.putInt("type", 1);
                bundle.putBoolean("isSelf", true);
                addFragmentWithBundle(new RepairListFragment(), bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        AppApplication.showToastCenter("click");
    }


}
