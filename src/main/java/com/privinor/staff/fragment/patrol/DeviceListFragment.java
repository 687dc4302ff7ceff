/*
 * Shows a paged, pull-to-refresh list of patrol devices for one zone, requested by zone id and
 * page and parsed from DeviceListEntity. The boolean "choose" argument picks one of two modes. As
 * a picker, it hands the tapped device's id and name back to its target fragment and closes.
 * Otherwise it opens PatrolFragment for that device's noKey.
 */
package com.privinor.staff.fragment.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.DeviceListAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.DeviceEntity;
import com.privinor.staff.bean.DeviceListEntity;
import com.privinor.staff.widget.decoration.LineItemDecoration;

import app.common.AppPreferences;
import app.network.api.ApiRequests;

import java.util.List;

/**
 * 巡检设备选择
 *
 */
public class DeviceListFragment extends BaseRecyclerFragment {

    private int zoneId;
    private boolean chooseMode;

    @Override
    public void onViewCreated(View view) {
        pullRefreshEnabled = true;
        // Both values are read before super.onViewCreated because createAdapter and loadData
        // depend on them; a missing zoneId falls back to AppContext.loginFlag.
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        chooseMode = args.getBoolean("choose", false);
        super.onViewCreated(view);
        // The title is the zone name, or the stored "zone" preference when no name was passed,
        // followed by the device-list suffix.
        setTitleText(args.getString("zoneName", AppPreferences.getString("zone")) + "-设备列表");
        mRecyclerView.addItemDecoration(new LineItemDecoration());
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new DeviceListAdapter(chooseMode);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        ApiRequests.getPatrolDeviceList(page, zoneId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String body) {
        return AppContext.getGson().fromJson(body, DeviceListEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (chooseMode) {
            DeviceEntity.Device device = (DeviceEntity.Device) item;
            Intent intent = new Intent();
            // "deviceId" and "device" are the extras RecordReadingFragment.onActivityResult reads
            // for any request code other than 1.
            intent.putExtra("deviceId", device.getId());
            intent.putExtra("device", device.getName());
            // The result goes straight to the target fragment rather than through the activity, so
            // picker mode needs the caller to have set a target fragment.
            getTargetFragment().onActivityResult(getTargetRequestCode(), activity.RESULT_OK, intent);
            activity.onBackPressed();
        } else {
            DeviceEntity.Device device = (DeviceEntity.Device) item;
            Bundle bundle = new Bundle();
            bundle.putString("noKey", device.getNoKey());
            addFragmentWithBundle(new PatrolFragment(), bundle);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.device_list;
    }
}
