/*
 * Shows a paged list fetched with ApiRequests.getLscrList for one zone and house code, and parses
 * each JSON page through TempEnterEntity. The house code read in initView drives three things: the
 * adapter argument, the title and whether a click opens DetailFragment. Both codes are read from
 * the arguments before super.initView, so the fields are filled before the base class's setup
 * runs. An event with code 2585 reloads the list.
 */
package com.privinor.staff.fragment.temp;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.TempEnterAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.TempEnterEntity;

import app.network.api.ApiRequests;

import java.util.List;

public class ListFragment extends BaseRecyclerFragment {
    private int zoneId;
    private int houseCode;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TempEnterAdapter(houseCode);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getTitleRes() {
        int str = 0;
        return str;
    }

    @Override
    public void initView(View rootView) {
        // A missing zoneId falls back to AppContext.loginFlag, and a missing houseCode falls back
        // to 0.
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        houseCode = args.getInt("houseCode", 0);
        loadMoreEnabled = true;

        super.initView(rootView);
        // Any houseCode above 0 gets the related-records title, while 0 or a negative value gets
        // the application-list title.
        if (houseCode > 0) {
            setTitleText("相关记录");
        } else {
            setTitleText("申请列表");
        }
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        // The page counter comes from the base class, and the response goes to the base class's
        // requestCallback.
        ApiRequests.getLscrList(page, zoneId, houseCode).enqueue(this.requestCallback);
    }

    @Override
    public List parseList(String data) {
        Gson gson = AppContext.getGson();
        TempEnterEntity temp = gson.fromJson(data, TempEnterEntity.class);
        // A response without a data object makes getData() return null here and throws a
        // NullPointerException.
        return temp.getData().getList();
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        if (eventCenter.getEventCode() == 2585) {
            loadData(true);
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        // only the application list opens the detail page
        if (houseCode == 0) {
            // Every item is expected to extend Base, and only its id is handed to the detail page.
            Base base = (Base) item;
            Bundle bundle = new Bundle();
            bundle.putInt("id", base.getId());
            startFragment(new DetailFragment(), bundle);
        }
    }
}
