/*
 * Shows a paged list of patrol records, filtered by zone, person (eid), location, time range and
 * status. ViewWalkHeader holds the time and status filters and shows the picked person and
 * location. The arguments select one of three modes: "self", "location" (coming from
 * LocationReadingFragment) or the whole zone. Person and location picks come back through
 * onActivityResult, which stores the new filter and reloads.
 */
package com.privinor.staff.fragment.walk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.WalkAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.WalkReadingEntity;
import com.privinor.staff.view.ViewWalkHeader;

import app.staff.core.Prefs;
import app.staff.core.api.Api;

import java.util.List;

/**
 * 巡更记录
 */
public class WalkReadingFragment extends BaseRecyclerFragment {
    private ViewWalkHeader header;
    private int zoneId;
    private int eid = 0;
    private int locationId;

    @Override
    public int getTitleRes() {
        return R.string.walk_list;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WalkAdapter(activity);
    }

    @Override
    public void initView(View rootView) {
        pagingEnabled = true;
        // The header has to be built before super.initView because loadData reads its filters.
        autoLoad = false;
        eid = args.getInt("eid", 0);
        zoneId = args.getInt("zoneId", AppContext.zoneId);
        String zoneName = args.getString("zoneName", Prefs.getString("zone"));
        header = new ViewWalkHeader(this, zoneId, zoneName);
        // Location mode hides the header options and uses the caller's date range and locationId
        // in place of the header's own choice.
        if (args.getBoolean("location", false)) {
            header.hideOptions();
            header.setTimeStart(args.getString("startDate"));
            header.setTimeEnd(args.getString("endDate"));
            locationId = args.getInt("locationId");
        }
        super.initView(rootView);
        adapter.D(header);
        // "self" is checked first, so when both flags are set the self title wins. The options are
        // hidden in both cases.
        if (args.getBoolean("self", false)) {
            setTitleText("我的巡更记录");
            header.hideOptions();
        } else if (args.getBoolean("location", false)) {
            setTitleText("位置打卡详情");
        } else {
            // The default title is the zone name followed by "-巡更记录".
            setTitleText(zoneName + "-巡更记录");
        }
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        // eid and locationId stay 0 unless the arguments or a picker have set them. For example, a
        // zone view with no picks sends eid 0 and locationId 0.
        Api.getWalkReadingList(page, zoneId, eid, locationId, header.getTimeStart(), header.getTimeEnd(), header.getStatus()).enqueue(this.callback);
    }

    @Override
    public List parseList(String data) {
        WalkReadingEntity reading = AppContext.getGson().fromJson(data, WalkReadingEntity.class);
        return reading.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        WalkReadingEntity.Walk walk = (WalkReadingEntity.Walk) item;

        Bundle bundle = new Bundle();
        bundle.putInt("id", walk.getId());
        // The detail page gets only the record id.
        startFragment(new DetailFragment(), bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the filters as they were and skips the
        // reload.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // request code 1 picks a person, anything else a location
            if (requestCode == 1) {
                header.setTvName(data.getStringExtra("name"));
                // A result without an "id" extra resets the person filter to 0.
                eid = data.getIntExtra("id", 0);
            } else {
                header.setTvLocation(data.getStringExtra("location"));
                locationId = data.getIntExtra("locationId", 0);
            }
            // Either pick reloads from the start, with true, so the new filter applies from the
            // first page.
            loadData(true);
        }
    }
}
