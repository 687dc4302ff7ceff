/*
 * Lets staff choose one of three kinds of work order and opens KyPostFragment with that kind's
 * item list. The lists come from a server request for order types made through the cached-fragment
 * base, which passes the response to onDataLoaded. Each button refuses to go on while its own list
 * is empty. A right-hand action opens a record list with isSelf set.
 */
package com.privinor.staff.fragment.ky;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.KyItem;
import com.privinor.staff.bean.KyItemEntity;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.CachedFragment;
import app.ky.fragments.KyListFragment;
import app.util.AppUtils;

import java.util.ArrayList;

public class KyChooseFragment extends CachedFragment {

    /**
     * Filled by onDataLoaded; they stay empty until a response parses.
     */
    private ArrayList<KyItem> familyItems, communityItems, homeKeepItems;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_ky_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.ky_send;
    }

    @Override
    public String getCacheKey() {
        // The key includes loginFlag, so each flag value has its own cached response; for example,
        // flag 2 gives 2KyChooseFragment1.
        return AppContext.loginFlag + getClass().getSimpleName() + "1";
    }

    @Override
    public void onDataLoaded(String response) {
        // A response that fails to parse is only logged, and the lists keep their previous values.
        try {
            KyItemEntity kyItemEntity = AppContext.createGson().fromJson(response, KyItemEntity.class);
            familyItems = kyItemEntity.getData().getFamilyData();
            communityItems = kyItemEntity.getData().getCommunityData();
            homeKeepItems = kyItemEntity.getData().getHomeKeepData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        ApiRequests.getOrderTypes(AppContext.loginFlag).enqueue(callback);
    }

    @Override
    public void initView(View view) {
        // Created before super.initView, so the buttons test empty lists until data arrives.
        familyItems = new ArrayList<>();
        communityItems = new ArrayList<>();
        homeKeepItems = new ArrayList<>();
        super.initView(view);
        setRightTextAction("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSelf", true);
                addFragmentWithBundle(new KyListFragment(), bundle);
            }
        });
    }

    @OnClick({R.id.btnJuJia, R.id.btnSheQu, R.id.btnJiaZheng})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btnJuJia:
                // Each kind is guarded by isNotEmpty; an empty list is reported as a configuration
                // problem through a toast, and nothing opens.
                if (!AppUtils.isNotEmpty(familyItems)) {
                    AppApplication.showToastCenter("居家养老工单配置异常，请检查");
                    return;
                }

                // The values 1, 2 and 3 tell KyPostFragment which kind was chosen, with the
                // matching list under data.
                bundle.putInt("type", 1);
                bundle.putSerializable("data", familyItems);

                break;

            case R.id.btnSheQu:
                if (!AppUtils.isNotEmpty(communityItems)) {
                    AppApplication.showToastCenter("社区养老工单配置异常，请检查");
                    return;
                }

                bundle.putInt("type", 2);
                bundle.putSerializable("data", communityItems);

                break;

            case R.id.btnJiaZheng:
                if (!AppUtils.isNotEmpty(homeKeepItems)) {
                    AppApplication.showToastCenter("家政服务工单配置异常，请检查");
                    return;
                }

                bundle.putInt("type", 3);
                bundle.putSerializable("data", homeKeepItems);

                break;
        }
        // Each case that passes its check breaks out to here with type and data set in the bundle.
        addFragmentWithBundle(new KyPostFragment(), bundle);
    }
}
