/*
 * Shows per-location device summaries for one zone from a single index request. Tapping a summary
 * opens MonitorDeviceFragment and passes the zone id, the location and its device count.
 */
package app.monitor.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.MonitorEntity;

import app.adapter.MonitorAdapter;
import app.network.api.ApiRequests;

import java.util.List;

@SuppressWarnings("ALL")
public class MonitorZoneFragment extends BaseRecyclerFragment {

    private int zoneId;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MonitorAdapter();
    }

    @Override
    public List parseResponse(String responseString) {
        MonitorEntity me = AppContext.createGson().fromJson(responseString, MonitorEntity.class);
        // The rows are in the data field nested inside the reply's data object.
        return me.getData().getData();
    }


    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getHkIndex(zoneId).enqueue(requestCallback);

    }

    @Override
    public void onItemClick(int position, Object data) {

        MonitorEntity.Device device = (MonitorEntity.Device) data;
        Bundle bundle = new Bundle();
        bundle.putInt("zoneId", zoneId);
        // The count is passed on so the next screen can show its title before its own reply
        // arrives.
        bundle.putInt("devNum", device.getDevNum());
        bundle.putString("location", device.getLocation());
        addFragmentWithBundle(new MonitorDeviceFragment(), bundle);
    }


    @Override
    public void initView(View view) {
        // The zone id is read before the base setup so the first request uses it.
        zoneId = args.getInt("zoneId");

        super.initView(view);
    }


    @Override
    public int getTitleResId() {
        return R.string.monitor_manage;
    }
}
