/*
 * Lists energy reading batches and opens the residential-or-shop choice screen for a tapped batch.
 * useEventBus turns on event delivery, and one event code reloads the list.
 */
package com.privinor.staff.fragment.energy;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.EnergyAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EnergyBatchEntity;
import com.privinor.staff.bean.EventCenter;

import lib.staff.core.api.Api;

import java.util.List;

public class EnergyBatchFragment extends BaseRecyclerFragment {
    private int batchId;

    @Override
    public int getTitleId() {
        return R.string.water;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EnergyAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);

        // The request takes no arguments, so the list does not depend on anything passed to this
        // fragment.
        Api.getEnergyBatchList().enqueue(callback);
    }

    @Override
    public List parseData(String rawJson) {
        EnergyBatchEntity entity = AppContext.getGson().fromJson(rawJson, EnergyBatchEntity.class);
        // The batches are nested one level down, under the data object's list.
        return entity.getData().getList();
    }

    @Override
    public void onItemClick(int pos, Object o) {
        EnergyBatchEntity.Batch batch = (EnergyBatchEntity.Batch) o;
        Bundle bundle = new Bundle();
        // EnergyWaterChooseFragment.initView reads "batchId" and "title" from this bundle.
        bundle.putInt("batchId", batch.getId());
        bundle.putString("title", batch.getTitle());
        startFragment(new EnergyWaterChooseFragment(), bundle);
    }

    @Override
    public void onEvent(EventCenter msg) {
        super.onEvent(msg);
        // The same code reloads EnergyShopFragment and EnergyWaterChooseFragment, so one event
        // refreshes every screen of this flow that is still listening.
        if (msg.getEventCode() == 2582) {
            requestData(true);
        }
    }
}
