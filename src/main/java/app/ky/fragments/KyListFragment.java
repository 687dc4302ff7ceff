/*
 * Lists service orders page by page and opens the detail screen for the one tapped. initView reads
 * every setting from the arguments before the base setup. requestData then picks one of two order
 * queries from those settings, and parseResponse unpacks the list from each reply. The order id
 * and the same service flag are passed on to KyDetailFragment. An incoming event with code 2560
 * makes the list refresh itself.
 */
package app.ky.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Ky;
import com.privinor.staff.bean.KyEntity;
import com.privinor.staff.bean.Select;
import com.privinor.staff.fragment.ky.KyDetailFragment;

import app.common.AppPreferences;
import app.adapter.ServiceOrderAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class KyListFragment extends BaseRecyclerFragment {

    private int type;
    private boolean isTypeOne, isSelf, seeUser;
    private int serviceFlag, zoneId, eid;
    private String zoneName;
    private Select select;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ServiceOrderAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        // The base handling runs first; each branch then sends the current page and passes the
        // reply to the shared requestCallback.
        super.requestData(refresh);
        // When isSelf is true, serviceFlag and type are not sent; only the page picks what comes
        // back.
        if (isSelf) {
            ApiRequests.getMyLaunchOrders(page).enqueue(requestCallback);
        } else
            ApiRequests.getOrderList(serviceFlag, page, type).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String responseString) {
        // The list sits two levels down, under data and then list.
        KyEntity entity = AppContext.createGson().fromJson(responseString, KyEntity.class);
        return entity.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Any exception from the cast or the lookup is caught and printed, so a bad tap opens
        // nothing.
        try {
            Ky item = (Ky) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.getId());
            // The detail screen gets the same service flag this list was loaded with, under the
            // key "isService".
            bundle.putInt("isService", serviceFlag);
            addFragmentWithBundle(new KyDetailFragment(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        // All settings are read before super.initView so they are already in place for the base
        // setup and the first request.
        isSelf = args.getBoolean("isSelf", false);
        serviceFlag = args.getInt("isService", 0);
        type = args.getInt("type");
        eid = args.getInt("eid", 0);
        // Missing arguments fall back to AppContext.loginFlag for the zone id and to the stored
        // "zone" preference for the zone name.
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        zoneName = args.getString("zoneName", AppPreferences.getString("zone"));
        isSelf = args.getBoolean("isSelf", false);
        seeUser = args.getBoolean("seeUser", false);
        // Only a type of exactly 1 sets this flag; for example, type 2 or a missing type (0)
        // leaves it false.
        isTypeOne = type == 1;

        select = new Select();
        // Load-more is switched on before the base setup reads the flag.
        loadMoreEnabled = true;

        super.initView(view);
        // When isSelf is true a text title is shown; otherwise the title bar is hidden.
        if (isSelf)
            setTitleText("历史记录");
        else
            hideTitleBar();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Events with any other code get only the base handling.
        if (eventCenter.getEventCode() == 2560) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.ky;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
