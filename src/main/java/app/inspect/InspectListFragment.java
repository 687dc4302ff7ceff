/*
 * Shows a paged list of records, either the user's own or a list filtered by the "which" argument,
 * and opens the detail screen for the tapped record. initView reads both arguments before the base
 * setup. requestData then picks the endpoint from isMy and passes the base class's page counter.
 * Event code 2560 triggers a refresh.
 */
package app.inspect;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.InspectEntity;
import com.privinor.staff.fragment.inspect.DetailFragment;

import app.adapter.InspectAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class InspectListFragment extends BaseRecyclerFragment {
    private int which;
    private boolean isMy;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new InspectAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // When isMy is true, which is ignored, since the my-records call takes only the page.
        if (isMy)
            ApiRequests.getMyEvents(page).enqueue(requestCallback);
        else
            ApiRequests.getQuantityList(page,which).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        // Records sit under getData().getList(), and each one is cast back to
        // InspectEntity.Inspect when tapped.
        return AppContext.createGson().fromJson(response, InspectEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        InspectEntity.Inspect inspect = (InspectEntity.Inspect)item;
        Bundle bundle = new Bundle();
        bundle.putInt("id",inspect.getId());
        addFragmentWithBundle(new DetailFragment(),bundle);
    }

    @Override
    public void initView(View root) {
        which = args.getInt("which");
        isMy = args.getBoolean("isMy",false);
        super.initView(root);
        // Without isMy the title stays the one from getTitleResId.
        if(isMy) setTitleText("我的报事");
    }

    @Override
    public int getTitleResId() {
        return R.string.inspect_list;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 2560:
                requestData(true);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
