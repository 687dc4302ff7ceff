/*
 * Loads a zone's building groups for one batch and caches them under a key built from zone, type
 * and batch. It shows them in a list where every group is expanded. Arguments are read in two
 * places, each before the base code that needs it: type in readArguments, and zone, name and batch
 * in initView. Results from step 2 come back through onActivityResult and are passed on unchanged
 * to this screen's own target before it closes.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.HouseBuild;

import app.adapter.HouseExpandableAdapter;
import app.base.AppApplication;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseDetailFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * House picker step 1: the buildings of one zone, grouped by tag. A building that expands opens
 * HouseCodeListFragment (step 2); a house picked there, or a leaf picked here, goes back to the
 * target fragment as houseCode and houseName. Type 1 is the energy reading mode of a batch.
 */
public class HouseFirstFragment extends BaseDetailFragment {

    @BindView(R.id.elist)
    public ExpandableListView eListView;

    /**
     * Rebuilt on every successful load, so a reload replaces the whole grouping rather than
     * merging into it.
     */
    private HouseExpandableAdapter adapter;
    private int zoneId;
    private String zoneName;
    /**
     * 0 unless the caller passes one. It is handed to the adapter as well as deciding event use.
     */
    private int type;
    private int batchId;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_house_first;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // Read here because useEventBus is asked right after, in onCreate.
        type = args.getInt("type", 0);
    }

    @Override
    public boolean useEventBus() {
        // Only the energy reading mode listens for events; code 2582 reloads the counts.
        return type == 1;
    }

    @Override
    public String getCacheKey() {
        // Zone, type and batch all change the list, for example zone 5, type 1, batch 3 gives
        // "5HouseFirstFragment-1-3".
        return zoneId + getClass().getSimpleName() + "-" + type + "-" + batchId;
    }

    @Override
    public void onDataLoaded(String st) {
        try {
            // The data is a list of groups, each a tag with its buildings under "value".
            JSONObject result = new JSONObject(st);
            // Any code other than 1 shows the no-data layout and the server's message. The list
            // keeps whatever adapter it already had.
            if (result.optInt("code") != 1) {
                errorLayout.setErrorType(EmptyLayout.NODATA);
                AppApplication.showToastCenter(result.optString("message"));
                return;
            }
            // LinkedHashMap keeps the tags in server order. A repeated tag replaces the earlier
            // group's buildings but keeps its first position.
            Map<String, List<HouseBuild>> groups = new LinkedHashMap<>();
            JSONArray data = result.optJSONArray("data");
            // A missing data array gives zero groups. That still builds an adapter, hides the
            // error layout and shows an empty list.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject group = data.getJSONObject(i);
                List<HouseBuild> builds = AppContext.createGson().fromJson(group.optString("value"),
                        new TypeToken<List<HouseBuild>>() {
                        }.getType());
                groups.put(group.optString("tag"), builds);
            }
            adapter = new HouseExpandableAdapter(HouseFirstFragment.this, zoneId, zoneName, groups, type, batchId);
            eListView.setAdapter(adapter);
            // Every group is expanded once after the adapter is set; for example, three tags
            // expand groups 0 to 2.
            for (int i = 0, length = adapter.getGroupCount(); i < length; i++) {
                eListView.expandGroup(i);
            }
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        // Only zoneId and batchId go into the request; type does not.
        ApiRequests.getHouseCb(zoneId, batchId).enqueue(requestCallback);
    }

    @Override
    public void initView(View view) {
        // zoneId and batchId must be set before super.initView, which reads the cache key and
        // sends the request.
        zoneId = args.getInt("zoneId");
        batchId = args.getInt("batchId");
        zoneName = args.getString("zoneName");
        super.initView(view);
        setTitleText(zoneName);
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        if (eventCenter.getEventCode() == 2582) {
            requestData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // HouseCodeListFragment hands the picked house here (request code 2); it goes on to this
        // picker's own target, and then this screen closes too.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        activity.onBackPressed();
    }
}
