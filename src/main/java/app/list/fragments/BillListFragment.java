/*
 * Loads bills one page at a time for a filter built from the fragment arguments: status, zone,
 * house code, cutoff date and a shop flag. Each reply is decoded through BillEntity into the rows
 * that a BillAdapter shows. Event code 2564 replaces the shop flag with the event's data and
 * starts a pull-to-refresh, so every later page is fetched with the new value. Taps on rows do
 * nothing.
 */
package app.list.fragments;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.BillEntity;
import com.privinor.staff.bean.EventCenter;

import app.adapter.BillAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class BillListFragment extends BaseRecyclerFragment {
    private int status;
    private int shopFlag;
    private int zoneId;
    private String houseCode;
    private String date;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new BillAdapter();
    }

    @Override
    public void requestData(boolean showProgress) {
        super.requestData(showProgress);
        // page is held by the base recycler fragment, and all filter fields are sent on every
        // request, so a change to any of them takes effect from the next request.
        ApiRequests.getBills(date, page, shopFlag, status, zoneId, houseCode).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.createGson().fromJson(response, BillEntity.class).getData().getList();
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onItemClick(int position, Object item) {

    }

    @Override
    public void initView(View mainView) {
        status = args.getInt("status");
        zoneId = args.getInt("zoneId");
        date = args.getString("date", null);
        houseCode = args.getString("houseCode");
        // shopFlag keeps its default 0 unless the arguments mark this as a shop list, in which
        // case 9 is sent instead.
        if (args.getBoolean("isShop", false)) {
            shopFlag = 9;
        }
        super.initView(mainView);
        hideTitleBar();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 2564:
                // The cast unboxes the event data, so the event must carry an Integer.
                // BillPagerFragment posts this code with the chosen bill type.
                shopFlag = (int) eventCenter.getData();
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
