/*
 * Picker that hands one choice back to the fragment that opened it. The target request code sets
 * the mode: 1 lists devices as node name with DevEui, any other code lists plain location strings,
 * and 2 also gets its own title. On a tap the choice goes straight to the target's
 * onActivityResult with RESULT_OK, then the screen closes with a back press. The opener must
 * register itself as target fragment with a request code, since both the mode and the delivery of
 * the result depend on it.
 */
package com.privinor.staff.fragment.monitor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.TextAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.bean.MonitorNameEntity;
import com.privinor.staff.bean.StringEntity;
import com.privinor.staff.bean.Text;

import app.common.core.api.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选设备/设备位置
 */
public class SelectFragment extends BaseRecyclerFragment {

    /**
     * Copy of the target request code, taken in initViews before any load.
     */
    private int requestType;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextAdapter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // The same code is sent to the server together with the opener's "zoneId" argument, so the
        // server decides which options come back.
        Api.getSelectOptions(requestType, args.getInt("zoneId"))
                .enqueue(callback);
    }

    @Override
    public List parseList(String json) {
        List<Text> list = new ArrayList<>();
        // Device mode puts the node name as the row name and the DevEui on the right; location
        // mode builds rows with Text(0, s), and onItemClick reads the location back with
        // getName().
        if (requestType == 1) {
            List<MonitorDeviceEntity.Device> source = AppContext.getGson().fromJson(json, MonitorNameEntity.class).getData();
            for (MonitorDeviceEntity.Device device : source) {
                list.add(new Text(device.getNode_name(), device.getDev_eui()));
            }
        } else {
            List<String> source = AppContext.getGson().fromJson(json, StringEntity.class).getData();
            for (String s : source) {
                list.add(new Text(0, s));
            }
        }
        return list;
    }

    @Override
    public void onItemClick(int position, Object item) {
        Text text = (Text) item;
        Intent data = new Intent();
        if (requestType == 1) {
            // Keys devEui and devName match what AlarmListFragment reads for request code 1.
            data.putExtra("devEui", text.getRight());
            data.putExtra("devName", text.getName());
        } else {
            data.putExtra("location", text.getName());
        }
        // The result is delivered by a direct call, so the opener has updated before the back
        // press pops this screen.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        activity.onBackPressed();
    }

    @Override
    public void initViews(View view) {
        requestType = getTargetRequestCode();
        super.initViews(view);
        // Codes other than 1 and 2 get no title text, and getTitleRes returns 0.
        switch (requestType) {
            case 1:
                setTitleText("请选择设备");
                break;
            case 2:
                setTitleText("请选择设备位置");
                break;
        }
    }

    @Override
    public int getTitleRes() {
        return 0;
    }
}
