/*
 * Lists energy batches from the server in a recycler list and opens a statistics screen for the
 * tapped batch. The base fragment drives the flow: requestData enqueues the call with the shared
 * requestCallback, parseResponse turns the response text into the list, and that list feeds the
 * adapter. Event code 2582 on the event bus triggers a refresh.
 */
package app.energy;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EnergyBatchEntity;
import com.privinor.staff.bean.EventCenter;

import app.adapter.EnergyBatchAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class EnergyBatchFragment extends BaseRecyclerFragment {
    private int batchId;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EnergyBatchAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests.getCbBatch().enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        // The list sits two levels down in the response, under getData() then getList(), and each
        // element is cast back to EnergyBatchEntity.Batch in onItemClick.
        return AppContext.createGson().fromJson(response, EnergyBatchEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        EnergyBatchEntity.Batch batch = (EnergyBatchEntity.Batch) item;
        Bundle bundle = new Bundle();
        // EnergyStatFragment reads both keys in its initView, so they must be set before it is
        // added.
        bundle.putInt("batchId", batch.getId());
        bundle.putString("title", batch.getTitle());
        addFragmentWithBundle(new EnergyStatFragment(), bundle);
    }

    @Override
    public int getTitleResId() {
        return R.string.water;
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
