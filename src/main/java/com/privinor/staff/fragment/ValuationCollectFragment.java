/*
 * Shows a paged list of praise or complaint records, either the signed-in staff member's own
 * records or a zone's records narrowed by a filter. initView reads the arguments into fields, and
 * loadData and the adapter then use those fields. The filter action opens SelectFragment with
 * request code 1. Its result comes back through onActivityResult, which replaces the filter and
 * restarts the list from the top.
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
import com.privinor.staff.bean.Select;
import com.privinor.staff.bean.Valuation;
import com.privinor.staff.bean.ValuationEntity;

import common.core.util.Prefs;
import common.core.util.net.Api;

import java.util.List;

public class ValuationCollectFragment extends BaseRecyclerFragment {
    private int zoneId;
    private String zoneName;
    private Select select;
    private int type;
    private boolean staffPost;

    /**
     * The adapter gets type shifted by 2, so type 1 gives adapter type 3 and type 2 gives 4. type
     * must therefore be set in initView before the adapter is created.
     */
    @Override
    public BaseQuickAdapter createAdapter() {
        return new ValuationAdapter(type + 2);
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        // staffPost picks the endpoint: the staff member's own records with no zone or filter, or
        // the zone's records with the current Select.
        if (staffPost) {
            Api.getMyValuations(type, page).enqueue(callback);
        } else {
            Api.getZoneValuations(type, page, zoneId, select).enqueue(callback);
        }
    }

    @Override
    public List parseList(String response) {
        return AppContext.getGson().fromJson(response, ValuationEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        try {
            // Any failure while building the arguments, such as an item that is not a Valuation,
            // is caught and printed, and nothing opens.
            Valuation valuation = (Valuation) item;
            Bundle bundle = new Bundle();
            bundle.putInt("id", valuation.getId());
            int _type = type;
            // The detail type is brought back into the 1–2 range: type 4 becomes 2. Only when type
            // is 1 or 2 is "deal" set to false; otherwise the key is left out.
            if (_type > 2) {
                _type -= 2;
            } else {
                bundle.putBoolean("deal", false);
            }
            bundle.putInt("type", _type);
            bundle.putBoolean("justSee", true);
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
        type = args.getInt("type", 1);
        zoneId = args.getInt("zoneId", AppContext.zoneId);
        zoneName = args.getString("zoneName", Prefs.getString("zone"));
        // The key is spelled "StaffPost" with a capital S, and callers must match it.
        staffPost = args.getBoolean("StaffPost", false);
        // The filter starts empty, so the first zone request is sent with a default Select.
        select = new Select();

        super.initView(view);

        // Type 2 selects the complaint titles and every other type the praise titles, with
        // separate wording for one's own records and for zone lists.
        if (staffPost) {
            if (type == 2) {
                setTitleText("我的投诉记录");
            } else {
                setTitleText("我的表扬记录");
            }
        } else {
            if (type == 2) {
                setTitleText("投诉列表");
            } else {
                setTitleText("表扬列表");
            }
        }

        // Only zone lists get the filter action, because the own-records request takes no Select.
        if (!staffPost)
            setRightAction("筛选", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle arg = new Bundle();
                    arg.putInt("zoneId", zoneId);
                    arg.putString("zoneName", zoneName);
                    arg.putInt("type", type);
                    // hasZone false keeps zone choice out of the filter screen, so zoneId stays
                    // fixed.
                    arg.putBoolean("hasZone", false);//指明没有园区选项
                    replaceFragment(getFragment(), new SelectFragment(), arg, 1);
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // getSerializable returns null when the "object" extra is absent, and select then
                // becomes null for the next request.
                select = (Select) bundle.getSerializable("object");
                recyclerView.scrollToPosition(0);
                mRefreshLayout.w();
            }
        }
    }
}
