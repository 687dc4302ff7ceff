/*
 * Lists the house codes of one zone and building in a single unpaged request. Depending on type, a
 * tap either opens an energy reading screen or returns the chosen house to the fragment that
 * opened this one. readArguments takes type. initView reads zone, batch, house and building and
 * builds a cacheKey from them before the base initView. requestPage posts zoneId and house, plus
 * batchId when type is 1, to house/houseCode. Only type 1 listens on the event bus, where code
 * 2582 reloads the list.
 */
package app.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.HouseCodeEntity;
import com.privinor.staff.fragment.energy.EnergyReadFragment;

import app.adapter.HouseCodeAdapter;
import app.base.adapter.BaseDataAdapter;
import app.ui.fragment.BaseListFragment;
import app.network.api.ApiRequests;
import app.util.ParamUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class HouseCodeListFragment extends BaseListFragment<HouseCodeEntity.Data> {

    private int zoneId = 0;
    private String build;
    private int batchId;
    private int type;
    private int house = 0;

    @Override
    public BaseDataAdapter<HouseCodeEntity.Data> createAdapter() {
        // type is read in readArguments, unlike the other fields read in initView, and both the
        // adapter and useEventBus depend on it.
        return new HouseCodeAdapter(this, type);
    }

    @Override
    public Type getDataType() {
        return new TypeToken<ArrayList<HouseCodeEntity.Data>>() {
        }.getType();
    }

    @Override
    public boolean parseCustomResponse(String response) {
        // Replaces items with the whole data array of the response, with no paging.
        items = AppContext.createGson().fromJson(response, HouseCodeEntity.class).getData();
        return true;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        type = args.getInt("type", 0);
    }

    @Override
    public void requestPage(int pageNo) {
        super.requestPage(pageNo);
        HashMap<String, String> objectMap = new HashMap<>();
        ParamUtil.put(objectMap, "zoneId", zoneId);
        ParamUtil.put(objectMap, "house", house);
        // batchId is sent only in energy mode (type 1).
        if (type == 1) {
            ParamUtil.put(objectMap, "batchId", batchId);
        }
        ApiRequests.postRawByUrl("house/houseCode", objectMap).enqueue(cacheHandler.getHandler());
    }

    @Override
    public void initView(View view) {
        // Paging is off, since one request returns the whole list.
        loadMoreEnabled = false;
        zoneId = args.getInt("zoneId");
        batchId = args.getInt("batchId");
        house = args.getInt("house");
        build = args.getString("build");
        // Example: zoneId 5, house 2, type 1 and batchId 9 give the key
        // "5HouseCodeListFragment2-1-9", so each combination caches separately.
        cacheKey = zoneId + getClass().getSimpleName() + house + "-" + type + "-" + batchId;
        super.initView(view);
        setTitleText(args.getString("zoneName") + build);
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return type == 1;
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        if (event.getEventCode() == 2582) {
            onRefresh2();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            HouseCodeEntity.Data data = adapter.getItem(position);
            if (type == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("batchId", batchId);
                // The address joins the building and house name with no separator.
                bundle.putString("address", build + data.getHouseName());
                bundle.putInt("houseCode", data.getHouseCode());
                addFragmentWithBundle(new EnergyReadFragment(), bundle);
            } else {
                // Otherwise the choice goes straight to the target fragment's onActivityResult
                // with RESULT_OK and the extras houseCode and houseName. Back is then pressed to
                // leave this list.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("houseCode", data.getHouseCode());
                bundle.putString("houseName", build + data.getHouseName());
                intent.putExtras(bundle);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                activity.onBackPressed();
            }
        } catch (Exception e) {
            // If no target fragment is set, the call above throws and is logged here, and the list
            // stays open.
            e.printStackTrace();
        }
    }
}
