/*
 * Lists the rooms of one building in a zone, loaded in a single unpaged request. In type 1 a tap
 * opens EnergyReadFragment for the chosen room, and the list reloads on event code 2582. In any
 * other type a tap returns the room's code and name to the target fragment and closes this screen.
 * The type read in initArgs is also passed to the adapter.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseListFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.HouseCodeEntity;
import com.privinor.staff.fragment.energy.EnergyReadFragment;

import lib.staff.core.adapter.HouseCodeAdapter;
import lib.staff.core.api.Api;
import lib.staff.core.tools.list.BaseListAdapter;
import lib.staff.core.util.MapUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class HouseSecondFragment extends BaseListFragment<HouseCodeEntity.Data> {

	private int houseId = 0;
	private int zoneId = 0;
	private int batchId;
	private String buildName;
	private int type;

	@Override
	public int getTitleRes() {
		return 0;
	}


	@Override
	public BaseListAdapter<HouseCodeEntity.Data> createAdapter() {
		return new HouseCodeAdapter(this, type);
	}

	@Override
	public Type getResponseType() {
		return new TypeToken<ArrayList<HouseCodeEntity.Data>>() {
		}.getType();
	}

	@Override
	public boolean isEmptyResponse(String responseString) {
		// Takes data from the whole reply as the list and always reports true, so the base empty
		// check never runs.
		dataList = AppContext.getGson().fromJson(responseString, HouseCodeEntity.class).getData();
		return true;
	}

	@Override
	public void requestPage(int page) {
		super.requestPage(page);
		HashMap<String, String> map = new HashMap<>();
		MapUtils.putInt(map, "zoneId", zoneId);
		MapUtils.putInt(map, "house", houseId);
		// batchId is sent only for type 1.
		if (type == 1)
			MapUtils.putInt(map, "batchId", batchId);
		Api.post("house/houseCode", map).enqueue(cacheHandler.getHandler());
	}

	@Override
	public void initArgs(Bundle bundle) {
		super.initArgs(bundle);
		// createAdapter and useEventBus both read type.
		type = args.getInt("type", 0);
	}

	@Override
	public void initViews(View view) {
		pagingEnabled = false;
		zoneId = args.getInt("zoneId");
		batchId = args.getInt("batchId");
		houseId = args.getInt("house");
		buildName = args.getString("build");
		// The cache key separates zone, building, type and batch, e.g. zone 3, house 12, type 1
		// and batch 7 give "3HouseSecondFragment12-1-7"; it is set before super.initViews.
		cacheKeyPrefix = zoneId + getClass().getSimpleName() + houseId + "-" + type + "-" + batchId;
		super.initViews(view);
		setTitleText(args.getString("zoneName") + buildName);
	}

	@Override
	public boolean useEventBus() {
		return type == 1;
	}

	@Override
	public void handleEvent(EventCenter eventCenter) {
		super.handleEvent(eventCenter);
		// Event code 2582 reloads the list; only type 1 subscribes to events.
		if (eventCenter.getEventCode() == 2582) {
			refreshData();
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		try {
			HouseCodeEntity.Data t = adapter.getItem(i);
			if (type == 1) {
				Bundle bundle = new Bundle();
				bundle.putInt("batchId", batchId);
				// The address joins the building and room names with no separator.
				bundle.putString("address", buildName + t.getHouseName());
				bundle.putInt("houseCode", t.getHouseCode());
				addFragment(new EnergyReadFragment(), bundle);
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("houseCode", t.getHouseCode());
				bundle.putString("houseName", buildName + t.getHouseName());
				intent.putExtras(bundle);
				// Returns the room to the target fragment's onActivityResult with its request
				// code, so a target fragment must be set; any error here is printed and ignored.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
				activity.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
