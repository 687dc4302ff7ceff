/*
 * Searches patrol records for one zone using filters held in a ViewPatrolHeader placed above the
 * list. The time range and status come from the header, and the person and device ids come from
 * picker results. Picking a person (request code 1) or a device (any other code) updates the
 * header label, stores the id and reloads from a refresh. Load-more is switched off and
 * pull-to-refresh is on.
 */
package com.privinor.staff.fragment.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.RecordReadingAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.RecordListEntity;
import com.privinor.staff.view.ViewPatrolHeader;

import app.common.AppPreferences;
import app.network.api.ApiRequests;

import java.util.List;

/**
 * 巡检记录
 */
public class RecordReadingFragment extends BaseRecyclerFragment {

    private int zoneId;
    private int deviceId;
    /**
     * 0 means no person has been chosen yet; deviceId likewise starts at 0.
     */
    private int personId = 0;
    private ViewPatrolHeader header;

    @Override
    public void onViewCreated(View view) {
        pullRefreshEnabled = true;
        loadMoreEnabled = false;
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        String zoneName = args.getString("zoneName", AppPreferences.getString("zone"));
        // The header must exist before super.onViewCreated, since loadData reads its time and
        // status filters.
        header = new ViewPatrolHeader(this, zoneId, zoneName);
        super.onViewCreated(view);
        setTitleText(zoneName + "-巡检记录");
        // Added after super.onViewCreated so that the adapter already exists.
        adapter.addHeaderView(header);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RecordReadingAdapter(activity);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        ApiRequests.searchPatrolRecords(page, zoneId, personId, deviceId, header.getTimeStart(), header.getTimeEnd(), header.getStatus()).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String body) {
        return AppContext.getGson().fromJson(body, RecordListEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        Base b = (Base) item;
        Bundle bundle = new Bundle();
        bundle.putInt("id", b.getId());
        addFragmentWithBundle(new DetailFragment(), bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == activity.RESULT_OK && data != null) {
            // Code 1 is treated as the person picker and every other code as the device picker,
            // which matches the "device" and "deviceId" extras DeviceListFragment returns.
            if (requestCode == 1) {
                header.setTvName(data.getStringExtra("name"));
                personId = data.getIntExtra("id", 0);
            } else {
                header.setTvDevice(data.getStringExtra("device"));
                deviceId = data.getIntExtra("deviceId", 0);
            }
            // A refresh load restarts the search with the new filter applied.
            loadData(true);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.patrol_record;
    }
}
