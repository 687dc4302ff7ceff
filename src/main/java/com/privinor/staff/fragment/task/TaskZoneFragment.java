/*
 * Lists zones and, on a click, opens TaskArrangeFragment for that zone with request code 1. Each
 * returned worker map and name string is stored under that zone id. workerMaps (zone to HqMap) and
 * workerNames (zone to joined names) are seeded from the "map" argument, and restoreSelection
 * copies the names onto the loaded zones. On confirm, type 1 gathers every chosen worker id from
 * all zones and sends a mission/addDealMan request through a confirmation dialog. Any other type
 * returns workerMaps to the target fragment.
 */
package com.privinor.staff.fragment.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.ZoneAdapter2;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.Worker;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;

import app.staff.common.api.Api;
import app.staff.common.ui.ToastUtils;
import app.staff.common.listener.ResultCallback;
import app.staff.common.util.ParamUtils;
import app.staff.common.util.CommonUtils;
import app.staff.common.util.DebugUtils;
import app.staff.common.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分配方案
 */
public class TaskZoneFragment extends BaseRecyclerFragment {

    private int missionModelId;
    /**
     * Holds the zone clicked last; onActivityResult stores the result under it, so it must still
     * refer to the launched zone when the result arrives.
     */
    private int zoneId;

    private int type;

    /**
     * Keyed by zone id; each value wraps the department-to-workers map that TaskArrangeFragment
     * returned for that zone.
     */
    private HashMap<Integer, HqMap> workerMaps;
    private HashMap<Integer, String> workerNames;
    private String json;
    
    @Override
    public BaseQuickAdapter createAdapter() {
        return new ZoneAdapter2();
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        Api.getZoneList().enqueue(callback);
    }

    @Override
    public List parseResponse(String result) {
        return AppContext.getGson().fromJson(result, ZoneEntity.class).getData();
    }

    @Override
    public void restoreSelection() {
        super.restoreSelection();
        // Writes each zone's stored names onto the matching loaded zone; zones with no entry keep
        // their parsed value.
        for (Zone zone : (List<Zone>) adapter.getData()) {
            for (Map.Entry<Integer, String> entry : workerNames.entrySet()) {
                if (entry.getKey() == zone.getId()) {
                    zone.setWorkers(entry.getValue());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, Object o) {
        Zone zone = (Zone) o;
        zoneId = zone.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", missionModelId);
        bundle.putInt("zoneId", zone.getId());
        // Both values are null for a zone not yet chosen, in which case TaskArrangeFragment starts
        // with an empty worker map.
        bundle.putString("names", workerNames.get(zoneId));
        bundle.putSerializable("map", workerMaps.get(zoneId));
        startFragmentForResult(this, new TaskArrangeFragment(), bundle, 1);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("选择小区");

        missionModelId = arguments.getInt("missionModelId");
        type = arguments.getInt("type", 0);
        workerMaps = (HashMap<Integer, HqMap>) arguments.getSerializable("map");

        workerNames = new HashMap<>();
        if (workerMaps == null) {
            workerMaps = new HashMap<>();
        } else {
            // 初始化显示的人员名单
            for (Map.Entry<Integer, HqMap> entry : workerMaps.entrySet()) {
                HqMap hqMap = entry.getValue();
                // Joins all worker names across departments with the full-width comma, e.g.
                // workers A and B give "A，B". The order follows HashMap iteration.
                String names = "";
                boolean isFirst = true;
                for (ArrayList<Worker> list : hqMap.getMap_work().values()) {
                    for (Worker worker : list) {
                        if (isFirst) {
                            names = worker.getName();
                            isFirst = false;
                        } else {
                            names += "，" + worker.getName();
                        }
                    }
                }
                workerNames.put(entry.getKey(), names);
            }
        }

        addRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // 新增处理人员

                    String ids = "";
                    boolean isFirst = true;
                    // Collects ids across all zones and departments; workers 3 and 7 give "3,7",
                    // which is sent as "[3,7]".
                    for (HqMap hqMap : workerMaps.values()) {
                        for (ArrayList<Worker> list : hqMap.getMap_work().values()) {
                            for (Worker worker : list) {
                                if (isFirst) {
                                    ids = worker.getId() + "";
                                    isFirst = false;
                                } else {
                                    ids += "," + worker.getId();
                                }
                            }
                        }
                    }

                    // Stays empty when no zone has any worker, which blocks the request.
                    if (CommonUtils.isEmpty(ids)) {
                        ToastUtils.show("请选择新增人员");
                        return;
                    }

                    HashMap tmpMap = new HashMap<>();
                    ParamUtils.putInt(tmpMap, "missionModelId", missionModelId);
                    ParamUtils.putString(tmpMap, "eids", "[" + ids + "]");
                    DialogUtils.confirmRequest(getHostContext(), "确认新增人员", "mission/addDealMan", tmpMap,
                            new ResultCallback() {
                                @Override
                                public void onFailure() {

                                }

                                @Override
                                public void onSuccess(int code) {
                                    // Posts code 2577, the code TaskCheckFragment reloads its list
                                    // on.
                                    DebugUtils.post(2577);
                                }
                            });

                } else {
                    // Returns the whole zone-keyed map so the caller receives every zone's choice
                    // at once.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", workerMaps);
                    intent.putExtras(bundle);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results carrying data are stored; a cancelled selection leaves the zone's
        // previous choice in place.
        if (resultCode == Activity.RESULT_OK && null != data) {
            HqMap map = (HqMap) data.getExtras().getSerializable("map");
            workerMaps.put(zoneId, map);
            json = data.getStringExtra("json");
            workerNames.put(zoneId, json);
            for (Zone zone : (List<Zone>) adapter.getData()) {
                if (zone.getId() == zoneId) {
                    // An empty name string clears the workers shown on the zone.
                    if (CommonUtils.isEmpty(json)) {
                        zone.setWorkers("");
                    } else {
                        zone.setWorkers(json);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
