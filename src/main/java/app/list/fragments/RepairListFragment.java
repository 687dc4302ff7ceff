/*
 * Shows a paged repair task list in one of three modes. The modes are the user's own tasks for an
 * event when isSelf is set, a filterable zone list when status is -2 (the default), or a list by
 * type and status. The fragment keeps its own pageNo instead of the number passed to requestPage.
 * The counter is reset to 1 on refresh and incremented in finishRequest. Taps open
 * RepairDetailFragment, the filter returns a Select through onActivityResult, and event code 2560
 * reloads.
 */
package app.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Repair;
import com.privinor.staff.bean.RepairEntity;
import com.privinor.staff.bean.Select;
import com.privinor.staff.fragment.RepairDetailFragment;
import com.privinor.staff.fragment.SelectFragment;

import app.common.AppPreferences;
import app.adapter.RepairAdapter;
import app.base.adapter.BaseDataAdapter;
import app.ui.fragment.BaseListFragment;
import app.network.api.ApiRequests;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RepairListFragment extends BaseListFragment<Repair> {

    private int status;
    private int type;
    /**
     * Page counter used for requests in place of the requestPage argument, which it shadows inside
     * that method.
     */
    private int pageNo;
    private boolean isPaiGong;
    private int eventId, zoneId;
    private String zoneName;
    private Select select;
    private boolean isSelf, seeUser;

    @Override
    public BaseDataAdapter<Repair> createAdapter() {
        return new RepairAdapter(this);
    }

    @Override
    public Type getDataType() {
        return new TypeToken<ArrayList<Repair>>() {
        }.getType();
    }

    @Override
    public boolean parseCustomResponse(String response) {
        // Takes the items from the data.list field of the parsed RepairEntity.
        com.privinor.staff.bean.RepairEntity repairEntity = AppContext.createGson().fromJson(response, RepairEntity.class);
        items = repairEntity.getData().getList();
        return true;
    }

    @Override
    public void finishRequest() {
        super.finishRequest();
        // Example: a refresh sets pageNo to 1, the request asks for page 1, and finishRequest
        // moves it to 2 for the next load.
        pageNo++;
    }

    @Override
    public void requestPage(int pageNo) {
        super.requestPage(pageNo);
        // On a refresh the counter restarts at 1 whatever number was passed in.
        if (isRefreshing) {
            this.pageNo = 1;
        }
        // isSelf is checked first, so an own-task list ignores status and the filter.
        if (isSelf) {
            ApiRequests.getMyTasks(this.pageNo, eventId).enqueue(cacheHandler.getHandler());
        } else if (status == -2) {
            ApiRequests.getTaskList(this.pageNo, zoneId, select).enqueue(cacheHandler.getHandler());
        } else {
            ApiRequests.getTaskListByType(type, this.pageNo, status).enqueue(cacheHandler.getHandler());
        }
    }

    @Override
    public void initView(View view) {
        status = args.getInt("s", -2);
        type = args.getInt("type");
        eventId = args.getInt("eid", 0);
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        zoneName = args.getString("zoneName", AppPreferences.getString("zone"));
        isSelf = args.getBoolean("isSelf", false);
        seeUser = args.getBoolean("seeUser", false);
        // Type 1 sets isPaiGong, which is passed on to the detail screen.
        isPaiGong = type == 1;
        // The cache key holds user, seeUser, isSelf, event, house code, status, type and zone, so
        // each view of the list caches separately.
        cacheKey = AppContext.userId + String.valueOf(seeUser) + isSelf + "_" + eventId + "_" + args.getInt("houseCode")
                + getClass().getSimpleName() + status + type + "_" + zoneId;
        // Starts with an empty filter, which seeUser mode pre-sets with the house code below.
        select = new Select();
        super.initView(view);
        // Lists given an explicit status hide the title bar.
        if (status > -2) {
            hideTitleBar();
        }
        if (status == -2) {
            // seeUser pins the filter to one house code and offers no filter action. For example,
            // house code 1203 puts "1203" at the start of the title.
            if (seeUser) {
                int houseCode = args.getInt("houseCode");
                select.setHouseCode(houseCode);
                setTitleText(houseCode + "的报修");
            } else {
                setRightTextAction("筛选", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("zoneId", zoneId);
                        bundle.putString("zoneName", zoneName);
                        // The selector receives type 3 and hasZone false for this list.
                        bundle.putInt("type", 3);
                        bundle.putBoolean("hasZone", false);
                        // Request code 1 is not checked in onActivityResult, so any OK result with
                        // extras replaces the filter.
                        replaceFragmentWithBundleForResult(getFragment(), new SelectFragment(), bundle, 1);
                    }
                });
            }
        }
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        if (event.getEventCode() == 2560) {
            onRefresh2();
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
                    // Shows the refresh indicator by hand, then onRefresh2 reloads, and
                    // requestPage restarts from page 1.
                    refreshLayout.setRefreshing(true);
                    onRefresh2();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Repair repair = adapter.getItem(position);
            Bundle args = new Bundle();
            args.putInt("id", repair.getId());
            args.putBoolean("isPaiGong", isPaiGong);
            args.putInt("house", repair.getHouse_code());
            // Own tasks and the zone list open the detail read-only. Only the by-status list
            // leaves justSee unset.
            if (isSelf || status == -2) {
                args.putBoolean("justSee", true);
            }
            addFragmentWithBundle(new RepairDetailFragment(), args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.repair_list;
    }

    @Override
    public boolean useEventBus() {
        // Always on, so event code 2560 reaches handleEvent in every mode.
        return true;
    }

}
