/*
 * Lists praise or complaint records page by page: either the current user's own submissions or a
 * zone's records with an optional filter. initView reads type, zone and the StaffPost flag and
 * sets the title, and requestData picks the API call from staffPost. A tap opens
 * ValuationDetailFragment for viewing only. Picking a filter in SelectFragment replaces select and
 * refreshes from the top, so the next zone request carries the new filter.
 */
package app.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Select;
import com.privinor.staff.bean.Valuation;
import com.privinor.staff.bean.ValuationEntity;
import com.privinor.staff.fragment.SelectFragment;
import com.privinor.staff.fragment.ValuationDetailFragment;

import app.common.AppPreferences;
import app.adapter.ValuationAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class ValuationListFragment extends BaseRecyclerFragment {

    private int zoneId;
    private String zoneName;
    private int type;//我的表扬：1表扬 2投诉
    private boolean staffPost;//staffPost：用户自己查看表扬投诉记录时使用方法
    private Select select;

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter gets type shifted up by 2, so praise (1) becomes 3 and complaint (2) becomes
        // 4.
        return new ValuationAdapter(type + 2);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // Own records need only type and page. Zone records also send zoneId and the current
        // select filter.
        if (staffPost) {
            ApiRequests.getMyLaunchAppraisals(type, page).enqueue(requestCallback);
        } else {
            ApiRequests.getZoneAppraisals(type, page, zoneId, select).enqueue(requestCallback);
        }
    }

    @Override
    public List parseResponse(String responseString) {
        return AppContext.createGson().fromJson(responseString, ValuationEntity.class)
                .getData().getList();
    }

    @Override
    public void onItemClick(int position, Object object) {
        try {
            Valuation data = (Valuation) object;
            Bundle bundle = new Bundle();
            bundle.putInt("id", data.getId());
            // A type above 2 is passed on shifted back down by 2. For 1 or 2 the detail screen
            // also gets deal set to false. justSee is set in every case. A failed cast is caught
            // and only logged, so tapping an unexpected item does nothing.
            if (type > 2) {
                bundle.putInt("type", type - 2);
            } else {
                bundle.putBoolean("deal", false);
                bundle.putInt("type", type);
            }
            bundle.putBoolean("justSee", true);
            addFragmentWithBundle(new ValuationDetailFragment(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTitleResId() {
        // Returns 0 because initView sets the title text directly from staffPost and type.
        return 0;
    }

    @Override
    public void initView(View view) {
        type = args.getInt("type", 1);
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        zoneName = args.getString("zoneName", AppPreferences.getString("zone"));
        // The argument key is spelled StaffPost, with a capital S.
        staffPost = args.getBoolean("StaffPost", false);
        // select starts as a new Select before super.initView. A zone request therefore sends null
        // only if a filter result carried no object.
        select = new Select();
        super.initView(view);
        if (staffPost) {
            if (type == 2) {
                setTitleText("我的投诉记录");
            } else {
                setTitleText("我的表扬记录");
            }
        } else {
            // Type 2 means complaints; any other value gets the praise title.
            if (type == 2) {
                setTitleText("投诉列表");
            } else {
                setTitleText("表扬列表");
            }
        }
        if (!staffPost) {
            setRightTextAction("筛选", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("zoneId", zoneId);
                    bundle.putString("zoneName", zoneName);
                    bundle.putInt("type", type);
                    // hasZone is set to false for SelectFragment, and request code 1 tags the
                    // result.
                    bundle.putBoolean("hasZone", false);
                    replaceFragmentWithBundleForResult(getFragment(), new SelectFragment(), bundle, 1);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result with extras is taken as a new filter. The
        // list scrolls to the top before autoRefresh reloads it.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                select = (Select) bundle.getSerializable("object");
                layoutManager.scrollToPosition(0);
                mRefreshLayout.autoRefresh();
            }
        }
    }
}
