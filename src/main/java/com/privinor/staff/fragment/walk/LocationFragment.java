/*
 * Lists the locations of the zone passed in the arguments and acts as a picker. A tapped location
 * is handed straight to the target fragment as a result, and then the screen closes.
 */
package com.privinor.staff.fragment.walk;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.LocationAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.LocationEntity;

import app.staff.core.api.Api;

import java.util.List;

/**
 * 打卡位置
 */
public class LocationFragment extends BaseRecyclerFragment {
    @Override
    public int getTitleRes() {
        return R.string.walk_location;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LocationAdapter();
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        // A missing zoneId makes getInt return 0.
        Api.getLocationList(args.getInt("zoneId")).enqueue(this.callback);
    }

    @Override
    public List parseList(String data) {
        LocationEntity location = AppContext.getGson().fromJson(data, LocationEntity.class);
        return location.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        LocationEntity.Location location = (LocationEntity.Location) item;
        Intent intent = new Intent();
        intent.putExtra("locationId", location.getId());
        intent.putExtra("location", location.getLocation());
        // The caller must have set a target fragment, otherwise getTargetFragment() is null.
        // WalkReadingFragment treats any request code other than 1 as a location pick and reads
        // these two extras.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        // Going back only after the result has been delivered means the target has its new
        // location by the time it reappears.
        activity.onBackPressed();
    }
}
