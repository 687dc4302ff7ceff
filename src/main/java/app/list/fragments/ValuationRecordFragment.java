/*
 * Lists praise or complaint records and opens details on tap, with type from the arguments
 * deciding the mode. Types 3 and 4 load getAppraisalsList for jobType, using the select filter,
 * and show a filter action. Any other type loads eid's own records for houseCode. A refresh clears
 * ids and finishLoad refills it from the adapter. An event with code 2566 reloads the list.
 */
package app.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Select;
import com.privinor.staff.bean.Valuation;
import com.privinor.staff.bean.ValuationEntity;
import com.privinor.staff.fragment.SelectFragment;
import com.privinor.staff.fragment.ValuationDetailFragment;

import app.common.AppPreferences;
import app.adapter.ValuationAdapter;
import app.network.api.ApiRequests;
import app.base.AppApplication;

import java.util.ArrayList;
import java.util.List;

public class ValuationRecordFragment extends BaseRecyclerFragment {

    private int eid;
    private int type;
    /**
     * Read once, when the fragment object is created.
     */
    private int jobType = AppApplication.getIntPref("job_type");
    private boolean useAid;
    private int houseCode;
    private int zoneId;
    private String zoneName;
    /**
     * Holds the ids of loaded items and is replaced with a new list on every refresh.
     */
    private ArrayList<Integer> ids;
    private Select select;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ValuationAdapter(type);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        if (isRefresh) {
            ids = new ArrayList<>();
        }
        if (type == 3 || type == 4) {
            // Types 3 and 4 pass type minus 2, so 3 becomes 1 and 4 becomes 2, together with a
            // fixed 0 and jobType. Any other type, including 1 and 2, asks for eid's own records.
            ApiRequests.getAppraisalsList(page, 0, type - 2, jobType, select).enqueue(requestCallback);
        } else {
            ApiRequests.getMyAppraisals(page, eid, type, houseCode).enqueue(requestCallback);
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
            // With useAid set, the detail screen receives the item's aid instead of its id.
            if (useAid) {
                bundle.putInt("id", data.getAid());
            } else {
                bundle.putInt("id", data.getId());
            }
            // Types above 2 map back down by 2. Types 1 and 2 get deal set to false and hideUser
            // set to true. Exceptions are only logged.
            if (type > 2) {
                bundle.putInt("type", type - 2);
            } else {
                bundle.putBoolean("deal", false);
                bundle.putInt("type", type);
            }
            if (type == 1 || type == 2) {
                bundle.putBoolean("hideUser", true);
            }
            addFragmentWithBundle(new ValuationDetailFragment(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Event code 2566 triggers a full refresh, which also clears ids.
        if (eventCenter.getEventCode() == 2566) {
            requestData(true);
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        // type, eid, useAid and houseCode come from getArgsBundle, while zoneId and zoneName come
        // from args. eid falls back to AppContext.userId. loadMoreEnabled and select are set
        // before super.initView.
        Bundle bundle = getArgsBundle();
        type = bundle.getInt("type", 1);
        eid = bundle.getInt("eid", AppContext.userId);
        useAid = bundle.getBoolean("useAid", false);
        houseCode = bundle.getInt("house_code", 0);
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        zoneName = args.getString("zoneName", AppPreferences.getString("zone"));
        loadMoreEnabled = true;
        select = new Select();
        super.initView(view);
        setTitleText(bundle.getString("title", "我的表扬"));
        // Only types above 2 get the filter action, and SelectFragment receives the type shifted
        // back down by 2.
        if (type > 2) {
            setRightTextAction("筛选", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("zoneId", zoneId);
                    bundle.putString("zoneName", zoneName);
                    bundle.putInt("type", type - 2);
                    replaceFragmentWithBundleForResult(getFragment(), new SelectFragment(), bundle, 1);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored: any OK result with extras replaces select, scrolls to the top
        // and refreshes.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                select = (Select) bundle.getSerializable("object");
                layoutManager.scrollToPosition(0);
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void finishLoad() {
        // Each call appends the id of every item the adapter holds at that moment, casting each
        // item to Base. ids is cleared only on refresh, so repeated loads add earlier ids again.
        if (adapter.getData().size() > 0) {
            for (Object base : adapter.getData()) {
                ids.add(((Base) base).getId());
            }
        }
        super.finishLoad();
    }
}
