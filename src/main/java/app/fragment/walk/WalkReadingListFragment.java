/*
 * Lists walk records filtered by self-only, zone, worker id (eid), location, time range and
 * status, which are all sent to ApiRequests.getXgRecordList on each request. The ViewWalkHeader
 * holds the time range and status and shows the picked worker and location names. Pickers report
 * back through onActivityResult, which updates eid or locationId and reloads. The arguments pick
 * one of three modes in initView: self-only, a fixed location from WalkLocationListFragment, or a
 * whole zone.
 */
package app.fragment.walk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.WalkReadingEntity;
import com.privinor.staff.fragment.walk.DetailFragment;
import com.privinor.staff.view.ViewWalkHeader;

import app.common.AppPreferences;
import app.adapter.WalkAdapter;
import app.network.api.ApiRequests;

import java.util.List;

/**
 * 巡更记录Fragment
 */
public class WalkReadingListFragment extends BaseRecyclerFragment {
    /**
     * 0 while no worker is picked; replaced by the "id" extra of a request-code-1 result.
     */
    private int eid = 0;
    private int zoneId;
    /**
     * Stays 0 unless the "location" argument or a picker result sets it.
     */
    private int locationId;
    private boolean selfOnly;
    private ViewWalkHeader walkHeader;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WalkAdapter(activity);
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // The header's filters are read at call time, so a change in the header applies to the
        // next request.
        ApiRequests.getXgRecordList(
                selfOnly, page, zoneId, eid, locationId,
                walkHeader.getTimeStart(), walkHeader.getTimeEnd(), walkHeader.getStatus()
        ).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        WalkReadingEntity walkReadingEntity = AppContext.createGson().fromJson(response, WalkReadingEntity.class);
        WalkReadingEntity.Data data = walkReadingEntity.getData();
        return data.getList();
    }

    @Override
    public void onItemClick(int position, Object data) {
        WalkReadingEntity.Walk entity = (WalkReadingEntity.Walk) data;
        Bundle bundle = new Bundle();
        bundle.putInt("id", entity.getId());
        addFragmentWithBundle(new DetailFragment(), bundle);
    }

    @Override
    public void initView(View view) {
        loadMoreEnabled = true;
        emptyErrorEnabled = false;
        eid = args.getInt("eid", 0);
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        String zoneName = args.getString("zoneName", AppPreferences.getString("zone"));
        walkHeader = new ViewWalkHeader(this, zoneId, zoneName);
        // 从位置列表进入时使用传入的时间范围和位置
        if (args.getBoolean("location", false)) {
            // The header is hidden and the passed dates replace its own, so the list stays fixed
            // to that location and range.
            walkHeader.hideHeader();
            walkHeader.setTimeStart(args.getString("startDate"));
            walkHeader.setTimeEnd(args.getString("endDate"));
            locationId = args.getInt("locationId");
        }
        selfOnly = args.getBoolean("self", false);
        super.initView(view);
        adapter.addHeaderView(walkHeader);

        // Title choice: "self" wins over "location", which wins over the zone name. Self-only also
        // hides the header, even when "location" has already hidden it.
        if (selfOnly) {
            setTitleText("我的巡更记录");
            walkHeader.hideHeader();
        } else if (args.getBoolean("location", false)) {
            setTitleText("位置打卡详情");
        } else {
            setTitleText(zoneName + "-巡更记录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Ignored unless the result is RESULT_OK and comes with an intent.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            switch (requestCode) {
                // Request code 1 carries a picked worker ("name", "id"). Any other code is read as
                // a location pick such as LocationSelectFragment sends, with "location" and
                // "locationId"; missing ids default to 0.
                case 1:
                    walkHeader.setTvName(intent.getStringExtra("name"));
                    eid = intent.getIntExtra("id", 0);
                    break;
                default:
                    walkHeader.setTvLocation(intent.getStringExtra("location"));
                    locationId = intent.getIntExtra("locationId", 0);
                    break;
            }
            // Reloads with refresh set so the new eid or locationId takes effect.
            requestData(true);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.walk_list;
    }
}
