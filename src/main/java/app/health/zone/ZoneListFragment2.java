/*
 * Lists the zones returned by ApiRequests.getAuthZones in a ZoneAdapter. Tapping a zone opens
 * HealthZoneFragment, passing the zone's id and name under the keys "zoneId" and "zoneName", which
 * that fragment reads in initView.
 */
package app.health.zone;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;

import app.adapter.ZoneAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class ZoneListFragment2 extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ZoneAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getAuthZones().enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String responseString) {
        ZoneEntity zoneEntity = AppContext.createGson().fromJson(responseString, ZoneEntity.class);
        // Only the data list of the parsed ZoneEntity is returned. Each element is cast to Zone in
        // onItemClick.
        return zoneEntity.getData();
    }

    @Override
    public void onItemClick(int position, Object bean) {
        Zone zone = (Zone) bean;
        Bundle bundle = new Bundle();
        bundle.putInt("zoneId", zone.getId());
        bundle.putString("zoneName", zone.getName());
        addFragmentWithBundle(new HealthZoneFragment(), bundle);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The title is set from literal text after the base setup, while getTitleResId returns 0
        // instead of a string resource.
        setTitleText("选择小区");
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}
