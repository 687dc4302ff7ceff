/*
 * Shows the shops of one batch and opens a meter reading screen for the tapped shop. The batch id
 * arrives in the fragment arguments, is stored in initView, and is then used by requestData for
 * every load, including the refresh that event code 2582 triggers on the event bus.
 */
package app.energy;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EnergyShopEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.fragment.energy.EnergyReadFragment;

import app.adapter.EnergyShopAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class EnergyShopFragment extends BaseRecyclerFragment {
    private int batchId;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EnergyShopAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests.getSpCb(batchId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.createGson().fromJson(response, EnergyShopEntity.class).getData();
    }

    @Override
    public void onItemClick(int position, Object item) {
        EnergyShopEntity.Shop shop = (EnergyShopEntity.Shop) item;
        Bundle bundle = new Bundle();
        // The batch id comes from this screen's own arguments, not from the shop item, so the next
        // screen gets the same batch.
        bundle.putInt("batchId", batchId);
        bundle.putString("address", shop.getShopName());
        bundle.putInt("houseCode", shop.getHouseCode());
        addFragmentWithBundle(new EnergyReadFragment(), bundle);
    }

    @Override
    public void initView(View root) {
        // Assigned ahead of super.initView so the id is already in place while the base class
        // setup runs.
        batchId = args.getInt("batchId");
        super.initView(root);
        // getTitleResId returns 0 here, so the visible title comes from the "title" argument the
        // caller put in the bundle.
        setTitleText(args.getString("title"));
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
