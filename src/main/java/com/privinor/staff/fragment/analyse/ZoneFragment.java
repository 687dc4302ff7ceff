/*
 * Lists the zones returned by the API and, on a tap, opens HealthFragment for the chosen zone.
 * parseData hands the response's data list straight to the adapter.
 */
package com.privinor.staff.fragment.analyse;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.ZoneAdapter2;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;

import lib.staff.core.api.Api;

import java.util.List;

public class ZoneFragment extends BaseRecyclerFragment {
    @Override
    public int getTitleId() {
        // Returns 0 instead of a string resource. The visible title is set as text in initView
        // instead.
        return 0;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ZoneAdapter2();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        Api.getZoneList().enqueue(callback);
    }

    @Override
    public List parseData(String rawJson) {
        ZoneEntity entity = AppContext.getGson().fromJson(rawJson, ZoneEntity.class);
        return entity.getData();
    }

    @Override
    public void onItemClick(int pos, Object o) {
        Zone zone = (Zone) o;
        Bundle bundle = new Bundle();
        // The keys "zoneId" and "zoneName" are the ones HealthFragment.initView reads.
        bundle.putInt("zoneId", zone.getId());
        bundle.putString("zoneName", zone.getName());
        startFragment(new HealthFragment(), bundle);
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        // Called after super.initView, so this text replaces whatever title the base setup
        // applies.
        setTitle("选择小区");
    }
}
