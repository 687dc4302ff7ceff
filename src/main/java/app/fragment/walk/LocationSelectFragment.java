/*
 * Lets the user pick a walk location for the zone id in the arguments and hands the choice back to
 * the fragment that opened it. Pages come from ApiRequests.getXgLocations and are unwrapped by
 * parseResponse; a tap returns the result and closes the screen.
 */
package app.fragment.walk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.LocationEntity;

import app.adapter.LocationAdapter;
import app.network.api.ApiRequests;

import java.util.List;

/**
 * 选择巡更位置Fragment
 */
public class LocationSelectFragment extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LocationAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // args.getInt with no default yields 0 when "zoneId" is absent.
        ApiRequests.getXgLocations(page, args.getInt("zoneId")).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        LocationEntity locationEntity = AppContext.createGson().fromJson(response, LocationEntity.class);
        LocationEntity.Data data = locationEntity.getData();
        return data.getList();
    }

    @Override
    public int getTitleResId() {
        return R.string.walk_location;
    }

    @Override
    public void onItemClick(int position, Object data) {
        LocationEntity.Location entity =  (LocationEntity.Location) data;
        Intent intent = new Intent();
        intent.putExtra("locationId", entity.getId());
        intent.putExtra("location", entity.getLocation());
        // Calls the target's onActivityResult directly with RESULT_OK and the target request code,
        // so a target fragment must have been set. WalkReadingListFragment reads these
        // "locationId" and "location" extras in its non-1 request branch. onBackPressed then
        // leaves this screen.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }

    @Override
    public void initView(View view) {
        loadMoreEnabled = true;
        super.initView(view);
    }
}
