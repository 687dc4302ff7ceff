/*
 * Pages through the alarm records of one zone. The filters come from a ViewAlarmHeader and from a
 * device EUI chosen in a picker. Picker screens report back through onActivityResult: request code
 * 1 sets the device EUI and name, and any other code sets the location. Each choice reloads the
 * list. Tapping a record opens AlarmDetailFragment with its id.
 */
package app.monitor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.view.ViewAlarmHeader;

import app.adapter.AlarmListAdapter;
import app.network.api.ApiRequests;

import java.util.List;

@SuppressWarnings("ALL")
public class AlarmListFragment extends BaseRecyclerFragment {


    private ViewAlarmHeader header;
    private int zoneId;
    private String deviceEui;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AlarmListAdapter();
    }

    @Override
    public List parseResponse(String responseString) {
        MonitorDeviceEntity mde = AppContext.createGson().fromJson(responseString, MonitorDeviceEntity.class);
        return mde.getData().getList();
    }


    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // Location, time range and device type are read from the header on every request, so
        // header changes apply on the next load. deviceEui stays null until a device is picked.
        ApiRequests.getHkAlarmRecords(page, zoneId, deviceEui, header.getLocation(), header.getTimeStart(), header.getTimeEnd(), header.getDevType()).enqueue(requestCallback);
    }

    @Override
    public void onItemClick(int position, Object data) {

        // The tapped row object is used directly, and its id is the only thing passed on.
        MonitorDeviceEntity.Device device = (MonitorDeviceEntity.Device) data;
        Bundle bundle = new Bundle();
        bundle.putInt("id", device.getId());
        addFragmentWithBundle(new AlarmDetailFragment(), bundle);
    }


    @Override
    public void initView(View view) {
        loadMoreEnabled = true;
        // The empty or error view is turned off, so the header stays usable when there are no
        // results.
        emptyErrorEnabled = false;
        zoneId = args.getInt("zoneId");
        // The header is built from the zone id before the base setup. It is added only after
        // super.initView, once the adapter is in place.
        header = new ViewAlarmHeader(this, zoneId);

        super.initView(view);

        adapter.addHeaderView(header);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no Intent, change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // request code 1 returns a device, any other a location
        if (requestCode == 1) {
            deviceEui = data.getStringExtra("devEui");
            header.setTvDeviceName(data.getStringExtra("devName"));
            // The list is reloaded from the first page so the new device filter applies to every
            // row.
            requestData(true);
        } else {
            String location = data.getStringExtra("location");
            header.setTvLocation(location);
            requestData(true);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.alarm_list;
    }
}
