/*
 * Turns one batch's statistics into two rows, residential and shop, each with finished and total
 * counts. A tap routes to the house picker or to the shop list. batchId and title come from the
 * arguments, and the title is both shown and passed on.
 */
package com.privinor.staff.fragment.energy;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.TextAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.BatchEntity;
import com.privinor.staff.bean.EnergyBatchEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Text;
import com.privinor.staff.fragment.HouseFirstFragment;

import lib.staff.core.api.Api;

import java.util.ArrayList;
import java.util.List;

public class EnergyWaterChooseFragment extends BaseRecyclerFragment {
    private int batchId;
    private String title;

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
        return new TextAdapter(1);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        Api.getEnergyBatchStat(batchId)
                .enqueue(callback);

    }

    @Override
    public List parseData(String rawJson) {
        BatchEntity entity = AppContext.getGson().fromJson(rawJson, BatchEntity.class);
        EnergyBatchEntity.Stat stat = entity.getData();
        List<Text> texts = new ArrayList<>();
        // The row ids 1 and 2 are what onItemClick branches on, and the order puts residential
        // first.
        texts.add(new Text(1, "住宅", stat.getZhuzhaiFinishNum(), stat.getZhuzhaiTotalNum()));
        texts.add(new Text(2, "商铺", stat.getShangpuFinishNum(), stat.getShangpuTotalNum()));
        return texts;
    }

    @Override
    public void onItemClick(int pos, Object o) {
        Base base = (Base) o;
        Bundle bundle = new Bundle();
        bundle.putInt("batchId", batchId);
        // Id 1 opens HouseFirstFragment with type 1 and the app-wide current zone id, using the
        // batch title as zoneName. Any other id opens the shop list with the title. Both bundles
        // carry batchId.
        if (base.getId() == 1) {
            bundle.putInt("type", 1);
            bundle.putInt("zoneId", AppContext.currentZoneId);
            bundle.putString("zoneName", title);
            startFragment(new HouseFirstFragment(), bundle);
        } else {
            bundle.putString("title", title);
            startFragment(new EnergyShopFragment(), bundle);
        }
    }

    @Override
    public void initView(View root) {
        // Read before the base setup so requestData has the batch id.
        batchId = arguments.getInt("batchId");
        super.initView(root);
        // The title is kept in a field because onItemClick forwards it to either next screen.
        title = arguments.getString("title");
        setTitle(title);
    }

    @Override
    public void onEvent(EventCenter msg) {
        super.onEvent(msg);
        // Reloads on the same event code as the batch and shop lists.
        if (msg.getEventCode() == 2582) {
            requestData(true);
        }
    }
}
