/*
 * Shows per-location walk counts for a zone, filtered by the time range and status chosen in a
 * ViewLocationHeader above the list. requestData reads the header's current filters on every call,
 * so the header must exist before any request. Tapping a location opens WalkReadingListFragment
 * for that location and the same dates, and that fragment then hides its own header.
 */
package app.fragment.walk;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.WalkLocationReadingEntity;
import com.privinor.staff.bean.WalkReadingEntity;
import com.privinor.staff.view.ViewLocationHeader;

import app.common.AppPreferences;
import app.adapter.WalkAdapter;
import app.network.api.ApiRequests;

import java.util.List;

/**
 * 巡更记录Fragment
 */
public class WalkLocationListFragment extends BaseRecyclerFragment {
    private int eid = 0;
    private int zoneId;
    private int unusedCode;
    /**
     * Created in initView before super.initView because requestData reads its filters.
     */
    private ViewLocationHeader locationHeader;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WalkAdapter(activity, true);
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getXgCount(
                page, zoneId, locationHeader.getTimeStart(), locationHeader.getTimeEnd(), locationHeader.getStatus()
        ).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        WalkLocationReadingEntity walkReadingEntity = AppContext.createGson().fromJson(response, WalkLocationReadingEntity.class);
        // Here the data field is the row list itself, with no nested page wrapper as in the other
        // list responses.
        List<WalkReadingEntity.Walk> readings = walkReadingEntity.getData();
        return readings;
    }

    @Override
    public void onItemClick(int position, Object data) {
        WalkReadingEntity.Walk walk = (WalkReadingEntity.Walk) data;
        Bundle bundle = new Bundle();
        bundle.putInt("zoneId", zoneId);
        bundle.putInt("locationId", walk.getLocationId());
        // The "location" flag makes WalkReadingListFragment use locationId, startDate and endDate
        // in place of its own header choices.
        bundle.putBoolean("location", true);
        bundle.putString("startDate", locationHeader.getTimeStart());
        bundle.putString("endDate", locationHeader.getTimeEnd());
        addFragmentWithBundle(new WalkReadingListFragment(), bundle);
    }

    @Override
    public void initView(View view) {
        // Turned off before super.initView, as the header is built; zoneId falls back to
        // AppContext.loginFlag and the zone name to the stored "zone" preference.
        emptyErrorEnabled = false;
        eid = args.getInt("eid", 0);
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        String zoneName = args.getString("zoneName", AppPreferences.getString("zone"));
        locationHeader = new ViewLocationHeader(this, zoneId, zoneName);
        super.initView(view);
        // Added after super.initView, which has created the adapter by this point.
        adapter.addHeaderView(locationHeader);
    }

    @Override
    public int getTitleResId() {
        return R.string.walk_location_list;
    }
}
