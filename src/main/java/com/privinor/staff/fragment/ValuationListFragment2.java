/*
 * Shows valuation records in two modes selected by type. Types 1 and 2 list one employee's records
 * by employee id and house code. Types 3 and 4 list records across job type and filter, and the
 * API receives type minus 2. Each refresh resets selectedIds, and onPreLoad fills it with the ids
 * of the items already shown. A filter chosen in SelectFragment returns through onActivityResult.
 * Event 2566 triggers a further load.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.ValuationAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Select;
import com.privinor.staff.bean.Valuation;
import com.privinor.staff.bean.ValuationEntity;

import common.core.util.Prefs;
import common.core.util.net.Api;
import common.core.util.store.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class ValuationListFragment2 extends BaseRecyclerFragment {
    private ArrayList<Integer> selectedIds;
    /**
     * Read from UserPrefs when the fragment is constructed, not on each load, so a later change is
     * not picked up by this instance.
     */
    private int jobType = UserPrefs.getInt("job_type");
    private int type;
    private boolean useAid;
    private int houseCode;
    private int employeeId;
    private int zoneId;
    private String zoneName;
    private Select select;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ValuationAdapter(type);
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        // isRefresh comes from the base class. A refresh starts a new id list, while loading more
        // keeps adding to the current one.
        if (isRefresh) selectedIds = new ArrayList<>();
        if (type == 3 || type == 4) {
            // Here type is 3 or 4, so the API gets 1 or 2: type 4 sends 2.
            Api.getValuationList(page, 0, type - 2, jobType, select).enqueue(callback);
        } else {
            Api.getEmployeeValuations(page, employeeId, type, houseCode).enqueue(callback);
        }
    }

    @Override
    public List parseList(String response) {
        return AppContext.getGson().fromJson(response, ValuationEntity.class).getData().getList();
    }

    @Override
    public void onPreLoad() {
        // Before the base class preloads, the id of every item already in the adapter is appended
        // to selectedIds. The cast to Base assumes every adapter item extends it.
        if (adapter.getData().size() > 0) {
            for (Object o : adapter.getData()) {
                selectedIds.add(((Base) o).getId());
            }
        }
        super.onPreLoad();
    }

    @Override
    public void onItemClick(int position, Object item) {
        try {
            Valuation valuation = (Valuation) item;
            Bundle bundle = new Bundle();
            // useAid makes the detail open by the record's aid instead of its own id.
            if (useAid) {
                bundle.putInt("id", valuation.getAid());
            } else {
                bundle.putInt("id", valuation.getId());
            }
            int _type = type;
            // Types 3 and 4 map to detail types 1 and 2. Types 1 and 2 keep their value, get
            // "deal" set to false, and get "hideUser" set to true.
            if (_type > 2) {
                _type -= 2;
            } else {
                bundle.putBoolean("deal", false);
            }
            bundle.putInt("type", _type);
            if (type == 1 || type == 2)
                bundle.putBoolean("hideUser", true);
            addFragment(new ValuationDetailFragment(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        // 获取传递过来的type参数
        Bundle bundle = getArgsBundle();
        type = bundle.getInt("type", 1);
        employeeId = bundle.getInt("eid", AppContext.employeeId);
        useAid = bundle.getBoolean("useAid", false); //使用aid传值
        houseCode = bundle.getInt("house_code", 0);
        zoneId = args.getInt("zoneId", AppContext.zoneId);
        zoneName = args.getString("zoneName", Prefs.getString("zone"));
        // optionEnabled and select are set before super.initView so that base setup sees them.
        optionEnabled = true;
        select = new Select();
        super.initView(view);
        // The caller chooses the title, and it falls back to "我的表扬" when none is given.
        String title = bundle.getString("title", "我的表扬");
        setTitleText(title);
        // Only the zone-wide types 3 and 4 use the Select, so only they get the filter action. The
        // filter receives type minus 2 and, unlike ValuationCollectFragment, no hasZone flag.
        if (type > 2)
            setRightAction("筛选", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle arg = new Bundle();
                    arg.putInt("zoneId", zoneId);
                    arg.putString("zoneName", zoneName);
                    arg.putInt("type", type - 2);
                    replaceFragment(getFragment(), new SelectFragment(), arg, 1);
                }
            });
    }

    @Override
    public void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        switch (eventCenter.getEventCode()) {
            // On event 2566, loadData is called with isLoadMore true. Other codes are handled only
            // by the base class.
            case 2566:
                loadData(true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The returned Select replaces the current one. It is null if the "object" extra
                // is missing.
                select = (Select) bundle.getSerializable("object");
                recyclerView.scrollToPosition(0);
                mRefreshLayout.w();
            }
        }
    }

    /**
     * Always true, so more pages are fetched as the list scrolls.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }
}
