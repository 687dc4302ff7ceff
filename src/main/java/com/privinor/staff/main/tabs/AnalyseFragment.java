/*
 * Shows a fixed grid of analysis modules and opens a list screen for the one tapped. initViews
 * builds the module list, sets up a four-column grid with a header and footer, and asks the server
 * for the zone list. The reply sets singleZone, which onItemClick reads to choose a route. With
 * one zone it opens the module's own list directly; otherwise it goes through ZoneListFragment
 * with a type code. loadData only redisplays the local list, so a refresh never fetches modules
 * from the network.
 */
package com.privinor.staff.main.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.AnalyseAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Module;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;
import com.privinor.staff.fragment.DataScoreFramgent;
import com.privinor.staff.fragment.EventListFragment;
import com.privinor.staff.fragment.RepairListFragment;
import com.privinor.staff.fragment.ValuationCollectFragment;
import com.privinor.staff.fragment.WorkerListFragment;
import com.privinor.staff.fragment.ZoneListFragment;
import com.privinor.staff.fragment.patrol.DeviceListFragment;
import com.privinor.staff.fragment.task.ListCenterFragment;
import com.privinor.staff.fragment.walk.WalkReadingFragment;
import com.privinor.staff.view.ViewAnalyseHeader;

import app.staff.core.api.Api;
import app.staff.core.util.UIHelper;
import app.staff.core.util.ColorUtils;
import app.staff.core.util.HttpCallback;
import app.staff.core.widget.ListFooterView;

import java.util.ArrayList;
import java.util.List;

public class AnalyseFragment extends BaseRecyclerFragment {

    /**
     * Built once in initViews and reused by every loadData call.
     */
    private ArrayList<Module> modules;
    /**
     * Starts true, so taps made before the zone reply arrives use the single-zone routes; a failed
     * request also leaves it true.
     */
    private boolean singleZone = true;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AnalyseAdapter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        // Records whether this load replaces the shown items, then hands over the same local list.
        pendingReset = isRefresh;
        showItems(modules);
        mRefreshLayout.p(1000);
        // Ends the loading state at once because no request is made.
        finishLoading();
    }

    @Override
    public List parseData(String content) {
        // Nothing is fetched for this list, so there is no content to parse.
        return null;
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Grid items come from modules, so each tapped item is a Module.
        Module module = (Module) item;
        Bundle bundle = new Bundle();
        // In the multi-zone branch, ZoneListFragment opens first and its type (and sometimes
        // type2) selects the list that follows.
        if (singleZone) {
            switch (module.getModule_id()) {
                // Ids 1 and 2 both open ValuationCollectFragment and are told apart by type: 2 for
                // id 1, 1 for id 2.
                case 1:
                    bundle.putInt("type", 2);
                    UIHelper.showFragment(activity, ValuationCollectFragment.class, bundle);
                    break;
                case 2:
                    bundle.putInt("type", 1);
                    UIHelper.showFragment(activity, ValuationCollectFragment.class, bundle);
                    break;
                case 3:
                    bundle.putInt("type", 1);
                    UIHelper.showFragment(activity, RepairListFragment.class, bundle);
                    break;
                case 4:
                    // Id 4 opens DataScoreFramgent in both branches, and id 6 opens
                    // ZoneListFragment with type 4 and isHk in both.
                    UIHelper.showPlainFragment(activity, DataScoreFramgent.class);
                    break;
                case 5:
                    bundle.putInt("type", 1);
                    UIHelper.showFragment(activity, EventListFragment.class, bundle);
                    break;
                case 6:
                    bundle.putInt("type", 4);
                    bundle.putBoolean("isHk", true);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
                case 7:
                    UIHelper.showFragment(activity, ListCenterFragment.class, bundle);
                    break;
                case 8:
                    bundle.putInt("type", 1);
                    UIHelper.showFragment(activity, WorkerListFragment.class, bundle);
                    break;
                case 9:
                    UIHelper.showPlainFragment(activity, DeviceListFragment.class);
                    break;
                case 10:
                    UIHelper.showPlainFragment(activity, WalkReadingFragment.class);
                    break;
            }
        } else {
            // Example: tapping id 3 with several zones opens ZoneListFragment with type 8 instead
            // of RepairListFragment with type 1.
            switch (module.getModule_id()) {
                case 1:
                    bundle.putInt("type", 10);
                    bundle.putInt("type2", 2);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
                case 2:
                    bundle.putInt("type", 10);
                    bundle.putInt("type2", 1);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
                case 3:
                    bundle.putInt("type", 8);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
                case 4:
                    UIHelper.showPlainFragment(activity, DataScoreFramgent.class);
                    break;
                case 5:
                    bundle.putInt("type", 9);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
                case 6:
                    bundle.putInt("type", 4);
                    bundle.putBoolean("isHk", true);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
                case 7:
                    bundle.putInt("type", 12);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
                case 8:
                    bundle.putInt("type", 11);
                    bundle.putInt("type2", 1);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
                case 9:
                    bundle.putInt("type", 7);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
                case 10:
                    bundle.putInt("type", 13);
                    UIHelper.showFragment(activity, ZoneListFragment.class, bundle);
                    break;
            }
        }
    }

    @Override
    public void initViews(View view) {
        modules = new ArrayList<>();
        modules.add(new Module(1, "投诉列表"));
        modules.add(new Module(2, "表扬列表"));
        modules.add(new Module(3, "报修列表"));
        modules.add(new Module(4, "分数列表"));
        modules.add(new Module(5, "报事列表"));
        modules.add(new Module(6, "读卡查询"));
        modules.add(new Module(7, "固化任务列表"));
        modules.add(new Module(8, "考勤列表"));
        modules.add(new Module(9, "设备列表"));
        modules.add(new Module(10, "巡更列表"));
        // Two entries with only an id of 1 bring the count to 12, three full rows of the
        // four-column grid; tapping one follows the id 1 route.
        modules.add(new Module(1));
        modules.add(new Module(1));

        // The list is filled before super.initViews, so any loadData from that point on finds it.
        super.initViews(view);
        clearTitleRight();

        GridLayoutManager mgr = new GridLayoutManager(activity, 4);
        mRecyclerView.setLayoutManager(mgr);
        mRecyclerView.setAdapter(adapter);

        ViewAnalyseHeader header = new ViewAnalyseHeader(activity);
        adapter.D(header);

        ListFooterView footer = new ListFooterView(activity);
        adapter.z(footer);

        // Runs asynchronously: singleZone becomes true only for a successful reply with exactly
        // one zone, and false for any other count.
        Api.getZoneList().enqueue(new HttpCallback() {
            @Override
            public void onFailure() {
                singleZone = true;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A reply that fails this check leaves singleZone as it was; unreadable JSON
                    // does the same, and the error is printed and swallowed.
                    if (ColorUtils.isSuccess(result)) {
                        ZoneEntity entity = AppContext.getGson().fromJson(result, ZoneEntity.class);
                        ArrayList<Zone> data = entity.getData();
                        singleZone = data.size() == 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getTitleRes() {
        return R.string.main_tab_analyse;
    }
}
