/*
 * Lets the user pick workers per zone for a mission, then either submits them or returns them to
 * the opening fragment. Zones come from ApiRequests.getDefaultAuthZones. Two maps keyed by zone id
 * carry the state: selectedMaps holds each zone's HqMap, and workerNames holds the text shown on
 * each zone row. initView seeds both from the "map" argument, and finishLoad copies the names onto
 * loaded zones. A tap opens TaskArrangeFragment, whose result updates both maps for
 * selectedZoneId. "确定" sends all worker ids when "type" is 1, or otherwise passes selectedMaps
 * back.
 */
package app.fragment.zone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.Worker;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;

import app.adapter.ZoneAdapter;
import app.base.AppApplication;
import app.callback.IdCallback;
import app.network.api.ApiRequests;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择小区Fragment
 */
public class ZoneSelectFragment extends BaseRecyclerFragment {
    private int missionModelId;
    private int missionType;
    /**
     * Set by onItemClick and read by onActivityResult, so a result is filed under the zone last
     * tapped.
     */
    private int selectedZoneId;
    /**
     * Holds the "json" extra of the last result, which is stored and shown as that zone's worker
     * text.
     */
    private String workersJson;
    private HashMap<Integer, HqMap> selectedMaps;
    private HashMap<Integer, String> workerNames;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ZoneAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getDefaultAuthZones().enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        ZoneEntity zoneEntity = AppContext.createGson().fromJson(response, ZoneEntity.class);
        List<Zone> list = zoneEntity.getData();
        return list;
    }

    @Override
    public void finishLoad() {
        super.finishLoad();
        List<Zone> zones = adapter.getData();
        for (Zone zone : zones) {
            for (Map.Entry<Integer, String> entry : workerNames.entrySet()) {
                if (entry.getKey() == zone.getId()) {
                    zone.setWorkers(entry.getValue());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onItemClick(int position, Object data) {
        Zone zone = (Zone) data;
        selectedZoneId = zone.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", missionModelId);
        bundle.putInt("zoneId", zone.getId());
        // Passes the zone's current names and HqMap, both null if the zone has none yet, and asks
        // for a result with request code 1 back into this fragment.
        bundle.putString("names", workerNames.get(selectedZoneId));
        bundle.putSerializable("map", selectedMaps.get(selectedZoneId));
        replaceFragmentWithBundleForResult(this, new TaskArrangeFragment(), bundle, 1);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitleText("选择小区");
        missionModelId = args.getInt("missionModelId");
        missionType = args.getInt("type", 0);
        // A missing "map" argument leaves an empty map, so later lookups and the confirm action
        // still have a map to read.
        selectedMaps = (HashMap<Integer, HqMap>) args.getSerializable("map");
        workerNames = new HashMap<>();
        if (selectedMaps == null) {
            selectedMaps = new HashMap<>();
        } else {
            // Joins every worker name across all lists in the zone's map_work with a full-width
            // comma, in the collections' iteration order: lists [A, B] and [C] give "A，B，C". A
            // zone with no workers gets "".
            for (Map.Entry<Integer, HqMap> entry : selectedMaps.entrySet()) {
                String names = "";
                boolean isFirst = true;
                Collection<ArrayList<Worker>> maps = entry.getValue().getMap_work().values();
                for (ArrayList<Worker> workers : maps) {
                    for (Worker worker : workers) {
                        if (isFirst) {
                            isFirst = false;
                            names = worker.getName();
                        } else {
                            names += "，" + worker.getName();
                        }
                    }
                }
                workerNames.put(entry.getKey(), names);
            }
        }
        setRightTextAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 submits now; any other type, including the default 0, returns the
                // selection to the target fragment.
                if (missionType == 1) {
                    // Worker ids from every zone are joined with plain commas, so ids 3 and 7
                    // become "3,7", which is sent as "[3,7]" under "eids".
                    String ids = "";
                    boolean isFirst = true;
                    Collection<HqMap> maps = selectedMaps.values();
                    for (HqMap map : maps) {
                        Collection<ArrayList<Worker>> hqWorkers = map.getMap_work().values();
                        for (ArrayList<Worker> workers : hqWorkers) {
                            for (Worker worker : workers) {
                                if (isFirst) {
                                    isFirst = false;
                                    ids += worker.getId();
                                } else {
                                    ids += "," + worker.getId();
                                }
                            }
                        }
                    }
                    // When no zone holds any worker, a toast is shown and nothing is sent.
                    if (StringUtils.isEmpty(ids)) {
                        AppApplication.showToastCenter("请选择新增人员");
                        return;
                    }
                    HashMap map = new HashMap<>();
                    ParamUtil.putInt(map, "missionModelId", missionModelId);
                    ParamUtil.putString(map, "eids", "[" + ids + "]");
                    // The "mission/addDealMan" request goes through IntentRouter.showRequestDialog
                    // with a confirm message. Success posts event 2577, and failure does nothing
                    // here.
                    IntentRouter.showRequestDialog(
                            getFragment(),
                            "确认新增人员",
                            "mission/addDealMan",
                            map,
                            new IdCallback() {
                                @Override
                                public void onSuccess(int id) {
                                    EventPoster.postEvent(2577);
                                }

                                @Override
                                public void onFailed() {
                                }
                            });
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The whole selectedMaps, covering every zone, goes back under "map"; a target
                    // fragment must have been set.
                    bundle.putSerializable("map", selectedMaps);
                    intent.putExtras(bundle);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The requestCode is not checked; any RESULT_OK result with an intent is filed under
        // selectedZoneId.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Bundle bundle = intent.getExtras();
            HqMap selectedMap = (HqMap)bundle.getSerializable("map");
            selectedMaps.put(selectedZoneId, selectedMap);
            workersJson = intent.getStringExtra("json");
            // The raw "json" text is stored in workerNames even when empty, while the zone row
            // gets "" in that case. Only the first zone with the matching id is updated before the
            // loop stops.
            workerNames.put(selectedZoneId, workersJson);
            for (Zone zone : (List<Zone>) adapter.getData()) {
                if (zone.getId() == selectedZoneId) {
                    if (StringUtils.isEmpty(workersJson)) {
                        zone.setWorkers("");
                    } else {
                        zone.setWorkers(workersJson);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
