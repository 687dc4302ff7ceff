/*
 * Shows a fixed grid of report modules and opens the screen for the tapped one. The module list is
 * built locally in initView, so requestData only redisplays it and parseResponse has nothing to
 * parse. initView also asks the server for the user's authorised zones. The number of zones sets
 * zoneMode, which onItemClick reads to choose between opening a list screen directly and opening
 * ZoneListFragment with type codes.
 */
package app.ui.tab;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Module;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;
import com.privinor.staff.fragment.UserListFragment;
import com.privinor.staff.fragment.ZoneListFragment;
import com.privinor.staff.view.ViewAnalyseHeader;

import com.google.gson.Gson;

import app.adapter.ModuleAdapter;
import app.network.api.ApiRequests;
import app.list.fragments.DataScoreFragment;
import app.list.fragments.RepairListFragment;
import app.list.fragments.ValuationListFragment;
import app.list.fragments.EmployeeListFragment;
import app.list.fragments.EventListFragment;
import com.privinor.staff.fragment.patrol.DeviceListFragment;
import com.privinor.staff.fragment.patrol.RecordReadingFragment;
import app.fragment.zone.SolidTaskDataFragment;
import app.fragment.walk.WalkReadingListFragment;
import app.util.ResponseCallback;
import app.util.AppUtils;
import app.util.IntentRouter;
import app.ui.header.AnalyseFooterView;

import java.util.ArrayList;
import java.util.List;

public class AnalyseFragment extends BaseRecyclerFragment {
  /**
   * Grid entries in display order. The field is null until initView fills it, so a requestData
   * call before then passes null to handleData.
   */
  private ArrayList<Module> modules;
  /**
   * Starts true, so taps made before the zone request answers, or after it fails, take the direct
   * path. Only a successful response with other than one zone sets it false.
   */
  private boolean zoneMode = true;

  @Override
  public BaseQuickAdapter createAdapter() {
    return new ModuleAdapter();
  }

  @Override
  public void requestData(boolean refresh) {
    isRefresh = refresh;
    // No network call is made: the local list is handed to handleData on every refresh, after
    // isRefresh is recorded.
    handleData(modules);
    mRefreshLayout.finishRefresh(1000);
    showContent();
  }

  @Override
  public List parseResponse(String response) {
    // Returns null because the data never comes from a server response here.
    return null;
  }

  @Override
  public int getTitleResId() {
    return R.string.main_tab_analyse;
  }

  @Override
  public void onItemClick(int position, Object obj) {
    // The cast assumes the adapter holds Module items. Dispatch below uses the module id, not the
    // position, so reordering the list in initView does not change where a tile leads.
    Module item = (Module) obj;
    Bundle bundle = new Bundle();

    // with a single zone the lists open directly, otherwise a zone is chosen first
    if (zoneMode) {
      // Ids without a case open nothing, since neither switch has a default.
      switch (item.getModule_id()) {
        case 1:
          // Modules 1 and 2 open the same list screen and differ only by type: 2 for id 1, 1 for
          // id 2.
          bundle.putInt("type", 2);
          IntentRouter.startGeneralActivityWithBundle(activity, ValuationListFragment.class, bundle);
          break;
        case 2:
          bundle.putInt("type", 1);
          IntentRouter.startGeneralActivityWithBundle(activity, ValuationListFragment.class, bundle);
          break;
        case 3:
          bundle.putInt("type", 1);
          IntentRouter.startGeneralActivityWithBundle(activity, RepairListFragment.class, bundle);
          break;
        case 4:
          // Module 4 opens DataScoreFragment with no bundle in both modes, and module 6 sends the
          // same type 4 and isHk extras in both modes.
          IntentRouter.startGeneralActivity(activity, DataScoreFragment.class);
          break;
        case 5:
          bundle.putInt("type", 1);
          IntentRouter.startGeneralActivityWithBundle(activity, EventListFragment.class, bundle);
          break;
        case 6:
          bundle.putInt("type", 4);
          bundle.putBoolean("isHk", true);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 7:
          // The bundle is still empty when passed here.
          IntentRouter.startGeneralActivityWithBundle(activity, SolidTaskDataFragment.class, bundle);
          break;
        case 8:
          bundle.putInt("type", 1);
          IntentRouter.startGeneralActivityWithBundle(activity, EmployeeListFragment.class, bundle);
          break;
        case 9:
          IntentRouter.startGeneralActivity(activity, DeviceListFragment.class);
          break;
        case 10:
          IntentRouter.startGeneralActivity(activity, WalkReadingListFragment.class);
          break;
        case 11:
          IntentRouter.startGeneralActivity(activity, RecordReadingFragment.class);
          break;
        case 12:
          IntentRouter.startGeneralActivity(activity, UserListFragment.class);
          break;
        case 13:
          IntentRouter.startGeneralActivity(activity, EmployeeListFragment.class);
          break;
      }
    } else {
      // Each case opens ZoneListFragment with its own type code and keeps any list-specific type
      // as type2. For example, id 1 sends type 10 with type2 2, matching the type 2 it gets in the
      // direct branch.
      switch (item.getModule_id()) {
        case 1:
          bundle.putInt("type", 10);
          bundle.putInt("type2", 2);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 2:
          bundle.putInt("type", 10);
          bundle.putInt("type2", 1);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 3:
          bundle.putInt("type", 8);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 4:
          IntentRouter.startGeneralActivity(activity, DataScoreFragment.class);
          break;
        case 5:
          bundle.putInt("type", 9);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 6:
          bundle.putInt("type", 4);
          bundle.putBoolean("isHk", true);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 7:
          bundle.putInt("type", 12);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 8:
          bundle.putInt("type", 11);
          bundle.putInt("type2", 1);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 9:
          bundle.putInt("type", 7);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 10:
          bundle.putInt("type", 13);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 11:
          bundle.putInt("type", 14);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 12:
          bundle.putInt("type", 21);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
        case 13:
          bundle.putInt("type", 22);
          IntentRouter.startGeneralActivityWithBundle(activity, ZoneListFragment.class, bundle);
          break;
      }
    }
  }

  @Override
  public void initView(View view) {
    modules = new ArrayList<>();
    // Insertion order sets tile order; id 5 is added before id 4, so its tile comes first.
    modules.add(new Module(1, "投诉列表"));
    modules.add(new Module(2, "表扬列表"));
    modules.add(new Module(3, "报修列表"));
    modules.add(new Module(5, "报事列表"));
    modules.add(new Module(4, "分数列表"));
    modules.add(new Module(6, "读卡查询"));
    modules.add(new Module(7, "固化任务列表"));
    modules.add(new Module(8, "考勤列表"));
    modules.add(new Module(9, "设备列表"));
    modules.add(new Module(10, "巡更列表"));
    modules.add(new Module(11, "巡检列表"));
    modules.add(new Module(12, "住户列表"));
    modules.add(new Module(13, "员工列表"));
    // Three extra blank entries carry no title (nor a module id); with four columns they bring 13
    // named modules up to 16, four full rows.
    modules.add(new Module(1));
    modules.add(new Module(1));
    modules.add(new Module(1));

    // The list is filled before the base initView runs, so any requestData triggered from there
    // already sees it.
    super.initView(view);

    clearRightButton();

    GridLayoutManager gl = new GridLayoutManager(activity, 4);
    mRecyclerView.setLayoutManager(gl);
    mRecyclerView.setAdapter(adapter);

    // Header and footer are added to the adapter, so they sit before and after the module tiles
    // rather than being tiles themselves.
    View header = new ViewAnalyseHeader(activity);
    adapter.addHeaderView(header);

    View footer = new AnalyseFooterView(activity);
    adapter.addFooterView(footer);

    // Runs after the grid is set up and does not reload it; it only updates zoneMode for later
    // taps.
    ApiRequests.getDefaultAuthZones().enqueue(new ResponseCallback() {
      @Override
      public void onFailed() {
        zoneMode = true;
      }

      @Override
      public void onSuccess(String response) {
        try {
          if (AppUtils.isResponseOk(response)) {
            Gson gson = AppContext.createGson();
            ZoneEntity zoneEntity = gson.fromJson(response, ZoneEntity.class);
            ArrayList<Zone> zones = zoneEntity.getData();
            // Exactly one zone keeps the direct path; zero or several zones switch to choosing a
            // zone first. A response that is not ok leaves zoneMode as it was.
            if (zones.size() == 1) {
              zoneMode = true;
            } else {
              zoneMode = false;
            }
          }
        } catch (Exception e) {
          // A parse error, or a null data list failing at size(), ends here and leaves zoneMode
          // unchanged.
          e.printStackTrace();
        }
      }
    });

  }
}
