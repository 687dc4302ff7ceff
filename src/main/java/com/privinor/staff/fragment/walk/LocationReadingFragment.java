/*
 * Lists patrol records grouped by location for one zone, one page at a time. ViewLocationHeader is
 * added to the list and supplies the time range and status used for every request. Tapping a row
 * opens WalkReadingFragment in location mode for that location and the same dates.
 */
package com.privinor.staff.fragment.walk;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.WalkAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.WalkLocationReadingEntity;
import com.privinor.staff.bean.WalkReadingEntity;
import com.privinor.staff.view.ViewLocationHeader;

import app.staff.core.Prefs;
import app.staff.core.api.Api;

import java.util.List;

/**
 * 位置巡更记录
 */
public class LocationReadingFragment extends BaseRecyclerFragment {
    private int zoneId;
    private int eid = 0;
    private ViewLocationHeader header;
    private int locationId;

    @Override
    public int getTitleRes() {
        return R.string.walk_location_list;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WalkAdapter(activity, true);
    }

    @Override
    public void initView(View rootView) {
        pagingEnabled = true;
        // The header is built before super.initView because loadData reads its filters, so it has
        // to exist before any load can run.
        autoLoad = false;
        eid = args.getInt("eid", 0);
        // When the arguments lack them, the zone falls back to AppContext.zoneId and the name
        // falls back to the stored "zone" preference.
        zoneId = args.getInt("zoneId", AppContext.zoneId);
        String zoneName = args.getString("zoneName", Prefs.getString("zone"));
        header = new ViewLocationHeader(this, zoneId, zoneName);
        super.initView(rootView);
        adapter.D(header);
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        // The filters are read fresh from the header on each call, so after the header values
        // change, a reload uses the new ones.
        Api.getLocationReadingList(page, zoneId, header.getTimeStart(), header.getTimeEnd(), header.getStatus()).enqueue(this.callback);
    }

    @Override
    public List parseList(String data) {
        WalkLocationReadingEntity location = AppContext.getGson().fromJson(data, WalkLocationReadingEntity.class);
        // Here the data field is the list itself, not an object that wraps a list.
        return location.getData();
    }

    @Override
    public void onItemClick(int position, Object item) {
        WalkReadingEntity.Walk walk = (WalkReadingEntity.Walk) item;

        Bundle bundle = new Bundle();
        // These keys are the ones WalkReadingFragment reads: "location" true hides its options and
        // takes over the start and end dates and the locationId.
        bundle.putInt("locationId", walk.getLocationId());
        bundle.putBoolean("location", true);
        bundle.putString("startDate", header.getTimeStart());
        bundle.putString("endDate", header.getTimeEnd());
        startFragment(new WalkReadingFragment(), bundle);
    }
}
