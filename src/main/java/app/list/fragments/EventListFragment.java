/*
 * Shows a paged event list in one of three modes chosen from the arguments. The modes are the
 * user's own events, a zone manager list when type is 1, or a general list sent with the stored
 * job type. initView reads the arguments and builds an empty Select, then calls the base initView.
 * requestData picks the endpoint and parseResponse unwraps data.list. The filter action opens
 * SelectFragment for a result, and onActivityResult swaps in the returned Select and refreshes
 * from the top.
 */
package app.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventDetailEntity;
import com.privinor.staff.bean.EventEntity;
import com.privinor.staff.bean.Select;
import com.privinor.staff.fragment.EventDetailFragment;
import com.privinor.staff.fragment.SelectFragment;

import app.common.AppPreferences;
import app.adapter.EventAdapter;
import app.base.AppApplication;
import app.network.api.ApiRequests;

import java.util.List;

public class EventListFragment extends BaseRecyclerFragment {

    private int zoneId;
    private String zoneName;
    private int type;
    private int jobType;
    private boolean mine;
    private Select select;

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter gets the mine flag as read from the isMy argument in initView.
        return new EventAdapter(mine);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // mine takes priority over type, so with isMy set, the type argument and the filter are
        // ignored.
        if (mine) {
            ApiRequests.getMyEvents(page).enqueue(requestCallback);
        } else if (type == 1) {
            ApiRequests.getEventManagerList(page, zoneId, select).enqueue(requestCallback);
        } else {
            ApiRequests.getEventList(page, jobType, select).enqueue(requestCallback);
        }
    }

    @Override
    public List parseResponse(String responseString) {
        // Takes the page items from the data.list field of the parsed EventEntity.
        return AppContext.createGson().fromJson(responseString, EventEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Rows are cast to EventDetailEntity.Event, so the adapter's items must be of that type or
        // the cast throws.
        EventDetailEntity.Event event = (EventDetailEntity.Event) item;
        Bundle args = new Bundle();
        args.putInt("id", event.getId());
        // In manager mode (type 1) the detail screen is opened read-only through justSee.
        if (type == 1) {
            args.putBoolean("justSee", true);
        }
        addFragmentWithBundle(new EventDetailFragment(), args);
    }

    @Override
    public void initView(View view) {
        jobType = AppApplication.getIntPref("job_type");
        type = args.getInt("type", 0);
        // Without arguments, the zone falls back to AppContext.loginFlag and the zone name to the
        // stored zone preference.
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        zoneName = args.getString("zoneName", AppPreferences.getString("zone"));
        mine = args.getBoolean("isMy", false);
        loadMoreEnabled = true;
        // Starts with an empty filter, which is replaced only by a result from SelectFragment.
        select = new Select();
        super.initView(view);
        if (mine) {
            setTitleText("我的报事");
        } else {
            // Only lists other than the user's own get the filter action.
            setRightTextAction("筛选", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("zoneId", zoneId);
                    bundle.putString("zoneName", zoneName);
                    if (type == 1) {
                        // In manager mode the selector receives hasZone false.
                        bundle.putBoolean("hasZone", false);
                    }
                    // onActivityResult does not check the request code 1, so any OK result
                    // carrying extras is taken as a new filter.
                    replaceFragmentWithBundleForResult(getFragment(), new SelectFragment(), bundle, 1);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    select = (Select) bundle.getSerializable("object");
                    // Scrolls to the top before autoRefresh, so the refreshed first page is shown
                    // from its start.
                    layoutManager.scrollToPosition(0);
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.event_list;
    }
}
