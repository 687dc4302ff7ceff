/*
 * Lists the shops of one energy batch and opens the reading screen for a tapped shop. batchId and
 * the title come from the arguments. The batch id goes into the request and is passed on to the
 * reading screen together with the shop's name and house code.
 */
package com.privinor.staff.fragment.energy;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.EnergyShopAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EnergyShopEntity;
import com.privinor.staff.bean.EventCenter;

import lib.staff.core.api.Api;

import java.util.List;

public class EnergyShopFragment extends BaseRecyclerFragment {
    private int batchId;

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EnergyShopAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);

        // Uses the batchId stored in initView. Without that argument, getInt yields 0.
        Api.getEnergyShopList(batchId).enqueue(callback);
    }

    @Override
    public List parseData(String rawJson) {
        EnergyShopEntity entity = AppContext.getGson().fromJson(rawJson, EnergyShopEntity.class);
        return entity.getData();
    }

    @Override
    public void onItemClick(int pos, Object o) {
        EnergyShopEntity.Shop shop = (EnergyShopEntity.Shop) o;
        Bundle bundle = new Bundle();
        bundle.putInt("batchId", batchId);
        // The shop name travels under the "address" key and the house code as an int, for
        // EnergyReadFragment.
        bundle.putString("address", shop.getShopName());
        bundle.putInt("houseCode", shop.getHouseCode());
        startFragment(new EnergyReadFragment(), bundle);
    }

    @Override
    public void initView(View root) {
        // Read before the base setup so batchId is already set for requestData.
        batchId = arguments.getInt("batchId");
        super.initView(root);
        setTitle(arguments.getString("title"));
    }

    @Override
    public void onEvent(EventCenter msg) {
        super.onEvent(msg);
        // Reloads on the same event code as the other energy screens.
        if (msg.getEventCode() == 2582) {
            requestData(true);
        }
    }
}
