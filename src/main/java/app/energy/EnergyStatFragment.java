/*
 * Shows completion counts for one batch as two rows and opens the matching list for the tapped
 * row. The server's statistics object is reshaped into two Text rows with ids 1 and 2, each
 * pairing a finished count with a total, and onItemClick branches on that id. batchId and title
 * come from the arguments in initView and are forwarded to the next screen. Event code 2582
 * reloads the counts.
 */
package app.energy;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.BatchEntity;
import com.privinor.staff.bean.EnergyBatchEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Text;
import com.privinor.staff.fragment.HouseFirstFragment;

import app.adapter.TextAdapter;
import app.network.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class EnergyStatFragment extends BaseRecyclerFragment {
    private int batchId;
    private String title;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextAdapter(1);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests.getCpStatistics(batchId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        // Parsed with BatchEntity, whose getData() yields an EnergyBatchEntity.Stat. The stat is
        // not returned as-is; it is split into one display row per count pair.
        EnergyBatchEntity.Stat stat = AppContext.createGson().fromJson(response, BatchEntity.class).getData();
        List<Base> list = new ArrayList<>();
        list.add(new Text(1, "住宅", stat.getZhuzhaiFinishNum(), stat.getZhuzhaiTotalNum()));
        list.add(new Text(2, "商铺", stat.getShangpuFinishNum(), stat.getShangpuTotalNum()));
        return list;
    }

    @Override
    public void onItemClick(int position, Object item) {
        Base base = (Base) item;
        Bundle bundle = new Bundle();
        bundle.putInt("batchId", batchId);
        // Row id 1, the first row, opens HouseFirstFragment with type 1, AppContext.loginFlag as
        // the zone id and the batch title as the zone name. Any other id, which here can only be
        // 2, opens the shop list for the same batch.
        if (base.getId() == 1) {
            bundle.putInt("type", 1);
            bundle.putInt("zoneId", AppContext.loginFlag);
            bundle.putString("zoneName", title);
            addFragmentWithBundle(new HouseFirstFragment(), bundle);
        } else {
            bundle.putString("title", title);
            addFragmentWithBundle(new EnergyShopFragment(), bundle);
        }
    }

    @Override
    public void initView(View root) {
        batchId = args.getInt("batchId");
        super.initView(root);
        title = args.getString("title");
        setTitleText(title);
    }


    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 2582:
                requestData(true);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
