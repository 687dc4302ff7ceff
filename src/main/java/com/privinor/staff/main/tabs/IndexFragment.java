/*
 * Drives the staff home screen: a header plus a four-column grid of feature modules, each of which
 * opens a screen chosen by its module_id. requestData logs in again with the stored mobile and
 * password. onDataLoaded, also reached through event 2561, saves the returned user, updates the
 * header and hands the user's module list to loadModules. loadModules pads the list, records
 * per-module flags in AppPreferences and fills the adapter. loadPromptData and loadKyBadges then
 * fetch counts, write them as badges into moduleList and redraw. The skipNextRefresh flag links
 * loadModules to onRefresh, so one login response fetches those counts once.
 */
package com.privinor.staff.main.tabs;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.LoginEntity;
import com.privinor.staff.bean.Module;
import com.privinor.staff.bean.PromptEntity;
import com.privinor.staff.fragment.AccessIndexFragment;
import com.privinor.staff.fragment.FinanceChooseFragment;
import com.privinor.staff.fragment.RepairIndexFragment;
import com.privinor.staff.fragment.ReportChooseFragment;
import com.privinor.staff.fragment.ReportIndexFragment;
import com.privinor.staff.fragment.ScoreChooseFragment;
import com.privinor.staff.fragment.UserListFragment;
import com.privinor.staff.fragment.energy.EnergyIndexFragment;
import com.privinor.staff.fragment.ky.KyChooseFragment;
import com.privinor.staff.fragment.ky.KyIndexFragment;
import com.privinor.staff.fragment.task.ChooseFragment;
import com.privinor.staff.main.MainActivity;

import app.common.AppPreferences;
import app.common.BackgroundExecutor;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseDetailFragment;
import app.list.fragments.EventListFragment;
import app.list.fragments.EmployeeListFragment;
import app.list.fragments.NoticeListFragment;
import app.list.fragments.ScanFragment;
import app.list.fragments.ValuationRecordFragment;
import app.fragment.zone.TaskListFragment;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.TagAliasHelper;
import app.util.WorkUtil;
import app.ui.header.IndexHeaderView;
import app.cache.CacheStore;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class IndexFragment extends BaseDetailFragment {
    /**
     * Set to this fragment in initView and back to null in onDestroy, so it is null whenever no
     * view has been built.
     */
    public static IndexFragment instance;
    /**
     * Parsed modules plus padding entries, read by the adapter and by both badge loaders; each
     * badge loader returns early while it is still null.
     */
    private ArrayList<Module> moduleList;
    private ModuleAdapter adapter;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Score header, created once in initView, refreshed at the start of each loadModules and added
     * to the adapter as a header only once.
     */
    public IndexHeaderView scoreView;

    @Override
    public void initView(View view) {
        // Runs before super.initView so that instance and scoreView already exist if the base
        // setup triggers a data callback or an event that reaches loadModules.
        AppLog.logError("Index Created");
        instance = this;
        scoreView = new IndexHeaderView(activity);
        super.initView(view);
        hideTitleBar();

        // Pull to refresh repeats the login through requestData and clears the push alias, which
        // onEvent sets again when event 2595 arrives.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
                TagAliasHelper.cleanAlias(activity);
            }
        });
        // 关闭上拉加载功能
        mRefreshLayout.setEnableLoadMore(false);
        // adapter is created in initData, which the base runs before initView, so it exists
        // here.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field, so the field is reached
                // through IndexFragment.this.
                Module module = IndexFragment.this.adapter.getItem(position);
                Class cls = null;
                Bundle bundle = new Bundle();
                // Maps module_id to the screen to open and its arguments. Several ids share a
                // screen and differ only by the bundle: 19 opens ValuationRecordFragment with type
                // 2 and its own title, while 6 uses type 4. Ids with no case here leave cls null,
                // so the tap does nothing.
                switch (module.getModule_id()) {
                    case 4:
                        bundle.putInt("type", 1);
                        cls = RepairIndexFragment.class;
                        break;
                    case 5:
                        bundle.putInt("type", 2);
                        cls = RepairIndexFragment.class;
                        break;
                    case 6:
                        bundle.putInt("type", 4);
                        bundle.putString("title", "投诉处理");
                        cls = ValuationRecordFragment.class;
                        break;
                    case 7:
                        bundle.putInt("type", 3);
                        bundle.putString("title", "表扬处理");
                        cls = ValuationRecordFragment.class;
                        break;
                    case 8:
                        cls = EmployeeListFragment.class;
                        break;
                    case 9:
                        cls = UserListFragment.class;
                        break;
                    case 10:
                        cls = ScoreChooseFragment.class;
                        break;
                    case 11:
                        cls = ChooseFragment.class;
                        break;
                    case 12:
                        bundle.putBoolean("isSend", true);
                        cls = TaskListFragment.class;
                        break;
                    case 13:
                    // Ids 13 and 15 only show a toast and return before any screen is opened.
                    case 15:
                        AppApplication.showToastCenter("功能暂不可使用！");
                        return;
                    case 14:
                        cls = EnergyIndexFragment.class;
                        break;
                    case 18:
                        cls = AccessIndexFragment.class;
                        break;
                    case 19:
                        bundle.putInt("type", 2);
                        bundle.putString("title", "投诉我的");
                        cls = ValuationRecordFragment.class;
                        break;
                    case 20:
                        bundle.putInt("type", 1);
                        bundle.putString("title", "表扬我的");
                        cls = ValuationRecordFragment.class;
                        break;
                    case 21:
                        cls = ReportIndexFragment.class;
                        break;
                    case 22:
                        cls = ReportChooseFragment.class;
                        break;
                    case 23:
                        // Id 23 opens no screen; it posts event 2578 with data 5 instead.
                        cls = null;
                        EventPoster.postEvent(2578, 5);
                        break;
                    case 24:
                        cls = NoticeListFragment.class;
                        break;
                    case 25:
                        cls = FinanceChooseFragment.class;
                        break;
                    case 26:
                        cls = EventListFragment.class;
                        break;
                    case 27:
                        cls = FinanceChooseFragment.class;
                        bundle.putBoolean("isShop", true);
                        break;
                    case 28:
                        cls = com.privinor.staff.fragment.inspect.ChooseFragment.class;
                        break;
                    case 30:
                        cls = com.privinor.staff.fragment.oa.ChooseFragment.class;
                        break;
                    case 31:
                        cls = com.privinor.staff.fragment.patrol.ChooseFragment.class;
                        break;
                    case 32:
                        cls = com.privinor.staff.fragment.walk.ChooseFragment.class;
                        break;
                    case 33:
                        cls = com.privinor.staff.fragment.monitor.ChooseFragment.class;
                        break;
                    case 34:
                        cls = com.privinor.staff.fragment.temp.ChooseFragment.class;
                        break;
                    case 35:
                        cls = com.privinor.staff.fragment.unusual.ChooseFragment.class;
                        break;
                    case 36:
                        cls = com.privinor.staff.fragment.door.ChooseFragment.class;
                        break;
                    case 37:
                        cls = com.privinor.staff.fragment.remind.ChooseFragment.class;
                        break;
                    case 38:
                        bundle.putInt("type", 4);
                        cls = ScanFragment.class;
                        break;
                    case 39:
                        // Salary detail is opened by WorkUtil itself, so cls stays null and the
                        // router below is skipped.
                        WorkUtil.openSalaryDetail(activity);
                        cls = null;
                        break;
                    case 40:
                        cls = KyChooseFragment.class;
                        break;
                    case 41:
                        bundle.putInt("type", 1);
                        cls = KyIndexFragment.class;
                        break;
                    case 42:
                        bundle.putInt("type", 2);
                        cls = KyIndexFragment.class;
                        break;
                }
                // Only ids that set a class reach the router, which receives that fragment class
                // together with the bundle.
                if (cls != null) {
                    IntentRouter.startGeneralActivityWithBundle(getContext(), cls, bundle);
                }
            }
        });
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // Code 2567 repeats the login request.
        if (eventCenter.getEventCode() == 2567) {
            requestData();
        }
        if (eventCenter.getEventCode() == 2561) {
            // Code 2561 carries the login JSON as a String and runs it through onDataLoaded; a
            // payload of another type would throw ClassCastException here.
            String jsonData = (String) eventCenter.getData();
            onDataLoaded(jsonData);
        }
//        推送
        if (eventCenter.getEventCode() == 2595) {
            // The push alias is the prefix wuye_ plus the user id, so user 42 gives wuye_42.
            String alias = "wuye_" + AppContext.userId;
            TagAliasHelper.setAlias(activity, alias);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first, so instance never points at a destroyed fragment.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prompt and badge counts are fetched on resume only once the first response has come in;
        // before that, loadModules fetches them itself.
        if (!firstRequest) {
            loadPromptData();
            loadKyBadges();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void loadModules(String data) {
        try {
            // The header refreshes even when data is empty, because the early return comes after
            // this call.
            scoreView.refresh();
            if (StringUtils.isEmpty(data)) return;

            Type type = new TypeToken<ArrayList<Module>>() {
            }.getType();
            // Gson turns the JSON array into Module objects. A malformed string throws into the
            // catch below and leaves the previous moduleList and adapter content in place.
            moduleList = AppContext.createGson().fromJson(data, type);
            boolean isKy = false;
            boolean tihuanHasService = false;
            // Pads the list to a multiple of 4 so the last grid row is full. With 10 modules, rest
            // is 2, so two Module(1) entries are added for a total of 12; with 8 modules, rest is
            // 0 and nothing is added.
            int rest = moduleList.size() % 4;
            if (rest > 0) {
                for (int i = 0; i < 4 - rest; i++) {
                    Module module = new Module(1);
                    moduleList.add(module);
                }
            }
            // Only modules with status 1 record flags. Ids 4, 5, 6, 7, 13 and 18 only ever write
            // true here. The analyse flag and the Yl service flag are written on every call, so
            // they follow the latest list.
            for (Module module : moduleList) {
                if (module.getStatus() == 1) {
                    switch (module.getModule_id()) {
                        case 4:
                            AppPreferences.setRepairPaidan(true);
                            break;
                        case 5:
                            AppPreferences.setRepairGongren(true);
                            break;
                        case 6:
                            AppPreferences.setBoolean("tousu", true);
                            break;
                        case 7:
                            AppPreferences.setBoolean("biaoyang", true);
                            break;
                        case 13:
                            AppPreferences.setBoolean("express", true);
                            break;
                        case 18:
                            AppPreferences.setBoolean("through", true);
                            break;
                        case 23:
                            // MainActivity may not exist yet, so the tab is changed only when it
                            // does; the preference is written either way.
                            MainActivity main = MainActivity.instance;
                            if (main != null) {
                                main.setAnalyseVisible(true);
                            }
                            AppPreferences.setHasAnalyse(true);
                            tihuanHasService = true;
                            break;
                        // 41 sets its own flag and then falls into 42, so either id makes isKy
                        // true.
                        case 41:
                            AppPreferences.setYlPaiGong(true);
                            // no break
                        case 42:
                            isKy = true;
                            break;
                    }
                }
            }
            // loadKyBadges reads this flag, so it must be written before the calls at the end of
            // this method.
            AppPreferences.setYlService(isKy);
            // Without an enabled module 23, the analyse entry is hidden and its flag cleared,
            // undoing what an earlier list may have set.
            if (!tihuanHasService) {
                MainActivity main = MainActivity.instance;
                if (main != null) {
                    main.setAnalyseVisible(false);
                }
                AppPreferences.setHasAnalyse(false);
            }
            adapter.setNewData(moduleList);
            // The header is attached only the first time, so repeated loads do not stack copies of
            // scoreView.
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(scoreView);
            }
            // onDataLoaded calls onRefresh right after this method, and this flag makes that call
            // skip its own count fetch, because the two calls below already start one. If data was
            // empty or parsing failed, this line is not reached and onRefresh fetches the counts
            // instead.
            skipNextRefresh = true;
            loadPromptData();
            loadKyBadges();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataLoaded(String data) {
        try {
            // A response that fails AppUtils.isResponseOk is treated as a rejected login and sends
            // the user back to the login screen.
            if (AppUtils.isResponseOk(data)) {
                LoginEntity loginEntity = AppContext.createGson().fromJson(data, LoginEntity.class);
                LoginEntity.User user = loginEntity.getData();
                // A talk value of 1 shows the consult entry and stores that choice; any other
                // value hides and clears it. When MainActivity.instance is null, only the
                // preference is written.
                if (user.getTalk() == 1) {
                    MainActivity main = MainActivity.instance;
                    if (main != null) {
                        main.setConsultVisible(true);
                    }
                    AppPreferences.setHasConsult(true);
                } else {
                    MainActivity main = MainActivity.instance;
                    if (main != null) {
                        main.setConsultVisible(false);
                    }
                    AppPreferences.setHasConsult(false);
                }
                user.getId();
                user.getZone_id();

                // 刷新appPreferences
                AppPreferences.saveUser(user, null);
                AppPreferences.saveAddCutScores(user);

                // 加载我的模块
                //本地客户是否仅为特种维修渠道用户 只有特种维修标志
                scoreView.setRepair(user.getIsOnlyKy());
                scoreView.setValuation(user.getJob_type());
                scoreView.updateScore(user.getZone_sys(), user.getScore());
                // The user's module field is turned into text with toString and parsed again by
                // loadModules as a JSON array of Module.
                String module_data = user.getModule().toString();
                // The list is made visible and the error layout hidden only on a successful login.
                mRefreshLayout.setVisibility(View.VISIBLE);
                loadModules(module_data);
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // Runs after loadModules so that it sees skipNextRefresh; it also stops the
                // pull-to-refresh spinner.
                onRefresh();
            } else {
                // The stored uid is reset to 0, and the cached response under getRequestUrl's key
                // is cleared on a background task.
                AppPreferences.setUid(0);
                // 执行异步缓存任务
                BackgroundExecutor.execute2(new Runnable() {
                    @Override
                    public void run() {
                        CacheStore.clearCache(getActivity(), "", getRequestUrl());
                    }
                });
                IntentRouter.openLogin(getContext());
                // The spinner is stopped here because onRefresh, which would otherwise stop it, is
                // not called on this path.
                mRefreshLayout.finishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        // Reuses the mobile and password kept in the default preferences; missing values become
        // empty strings and are still sent. The answer goes to requestCallback.
        SharedPreferences preferences = AppApplication.getDefaultPrefs();
        String account = preferences.getString("mobile", "");
        String password = preferences.getString("password", "");
        ApiRequests.login(account, password).enqueue(requestCallback);
    }

    private void loadPromptData() {
        // Fetches the index counts and ignores any response whose code is not 1. The score and
        // chat count are updated even before moduleList exists; badges are updated only once it
        // does.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    PromptEntity promptEntity = AppContext.createGson().fromJson(response, PromptEntity.class);
                    if (promptEntity.getCode() != 1) {
                        return;
                    }
                    PromptEntity.Data data = promptEntity.getData();
                    scoreView.setScore(data.getScore());
                    MainActivity main = MainActivity.instance;
                    if (main != null) {
                        main.setChatCount(data.getChat());
                    }
                    if (moduleList == null) return;

                    for (int i = 0; i < moduleList.size(); i++) {
                        Module module = moduleList.get(i);
                        // Each module id takes its badge from one count field; ids without a case
                        // keep their previous badge.
                        switch (module.getModule_id()) {
                            case 4:
                                module.setBadge(data.getTask0());
                                break;
                            case 5:
                                module.setBadge(data.getWorker());
                                break;
                            case 6:
                                module.setBadge(data.getBad());
                                break;
                            case 7:
                                module.setBadge(data.getGood());
                                break;
                            case 9:
                                module.setBadge(data.getCert());
                                break;
                            case 11:
                                module.setBadge(data.getDuty0());
                                break;
                            case 12:
                                module.setBadge(data.getDuty1());
                                break;
                            case 18:
                                module.setBadge(data.getAccess());
                                break;
                            case 21:
                                module.setBadge(data.getReport());
                                break;
                            case 24:
                                module.setBadge(data.getNotice());
                                break;
                            case 26:
                                module.setBadge(data.getEvent());
                                break;
                            case 30:
                                module.setBadge(data.getProcessCount());
                                break;
                            case 34:
                                module.setBadge(data.getLscrzsq());
                                break;
                            case 37:
                                module.setBadge(data.getContractRemindCount());
                                break;
                            case 28:
                                module.setBadge(data.getQuantityCount());
                                break;
                        }
                    }
                    // Badges live in the Module objects, so the whole grid is redrawn to show
                    // them.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
            }
        };
        ApiRequests.getIndexCount().enqueue(callback);
    }

    // 刷新 kyPd、kyService 模块角标
    private void loadKyBadges() {
        // Skips the request entirely unless loadModules found module 41 or 42 enabled.
        if (!AppPreferences.isYlService()) return;
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") != 1) {
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    // optInt gives 0 for a missing key, which hides that badge in convert.
                    if (moduleList == null || data == null) return;

                    for (int i = 0; i < moduleList.size(); i++) {
                        Module module = moduleList.get(i);
                        switch (module.getModule_id()) {
                            case 41:
                                module.setBadge(data.optInt("kyPd"));
                                break;
                            case 42:
                                module.setBadge(data.optInt("kyService"));
                                break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
            }
        };
        ApiRequests.getYlOrderIndexCount().enqueue(callback);
    }

    private void setModuleBadge(int m_id, int badge) {
        try {
            if (moduleList == null)
                return;

            for (int i = 0; i < moduleList.size(); i++) {
                Module module = moduleList.get(i);
                if (module.getId() == m_id) {
                    module.setBadge(badge);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshDraftBadge() {
        String arrayStr = AppPreferences.getString("draft_key");
        if (!arrayStr.equals("")) {
            String[] strings = arrayStr.split(",");
            int length = strings.length;
            if (length > 0) {
                setModuleBadge(19, length);
            } else {
                setModuleBadge(19, 0);
            }
        } else {
            setModuleBadge(19, 0);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Set by loadModules and consumed by the next onRefresh; true means the counts for the current
     * list are already being fetched.
     */
    private boolean skipNextRefresh = false;

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Every call clears the flag, so only the first onRefresh after loadModules skips the
        // fetch.
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            loadPromptData();
            loadKyBadges();
        }

        // The spinner is stopped whether or not counts were requested, without waiting for those
        // requests to answer.
        mRefreshLayout.finishRefresh();
    }


    @Override
    public void showEmptyError() {
        AppApplication.showToastCenter("请检查网络");
        mRefreshLayout.finishRefresh();
        // Error type 1 is shown only when nothing is cached; tapping the layout
        // switches to type 2 and retries login.
        if (StringUtils.isEmpty(cachedData)) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }

        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData();
            }
        });
    }

    @Override
    public String getRequestUrl() {
        // Cache key for this screen: the user id, the class name and the login flag joined as
        // text, so user 12 gives 12IndexFragment followed by the flag. onDataLoaded clears the
        // cache under this key when login fails.
        return AppContext.userId + this.getClass().getSimpleName() + AppContext.loginFlag;
    }


    @Override
    public void initData() {
        super.initData();

        //创建android提供的GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        // Four spans per row match the padding to multiples of 4 in loadModules.
        mRecyclerView.setLayoutManager(layoutManager);
        // loadModules, the badge loaders and the click listener all use this adapter, so this
        // method must have run before any of them.
        adapter = new ModuleAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Renders one grid cell per Module from item_module: an icon chosen by module_id, the name and
     * a badge.
     */
    public class ModuleAdapter extends BaseQuickAdapter<Module, BaseViewHolder> {

        public ModuleAdapter() {
            super(R.layout.item_module);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, Module module) {
            RelativeLayout lBackground = viewHolder.getView(R.id.lBackground);
            ImageView image = viewHolder.getView(R.id.iv_icon);
            TextView title = viewHolder.getView(R.id.tv_name);
            TextView badge = viewHolder.getView(R.id.tv_badge);

            // Ids 25, 27 and 39 share the finance icon. Ids with no case fall to default, which
            // shows a transparent image on a white background.
            switch (module.getModule_id()) {
                case 4:
                    image.setImageResource(R.mipmap.ic_repair_send);
                    break;
                case 5:
                    image.setImageResource(R.mipmap.ic_repair);
                    break;
                case 6:
                    image.setImageResource(R.mipmap.ic_tousu);
                    break;
                case 7:
                    image.setImageResource(R.mipmap.ic_biaoyang);
                    break;
                case 8:
                    image.setImageResource(R.mipmap.ic_worker);
                    break;
                case 9:
                    image.setImageResource(R.mipmap.ic_user);
                    break;
                case 10:
                    image.setImageResource(R.mipmap.ic_score);
                    break;
                case 11:
                    image.setImageResource(R.mipmap.ic_my_task);
                    break;
                case 12:
                    image.setImageResource(R.mipmap.ic_send_task);
                    break;
                case 13:
                    image.setImageResource(R.mipmap.ic_express);
                    break;
                case 14:
                    image.setImageResource(R.mipmap.ic_meter);
                    break;
                case 15:
                    image.setImageResource(R.mipmap.ic_watch_task);
                    break;
                case 18:
                    image.setImageResource(R.mipmap.ic_access);
                    break;
                case 19:
                    image.setImageResource(R.mipmap.ic_my_tousu);
                    break;
                case 20:
                    image.setImageResource(R.mipmap.ic_my_biaoyang);
                    break;
                case 21:
                    image.setImageResource(R.mipmap.ic_report_list);
                    break;
                case 22:
                    image.setImageResource(R.mipmap.ic_report);
                    break;
                case 23:
                    image.setImageResource(R.mipmap.ic_data);
                    break;
                case 24:
                    image.setImageResource(R.mipmap.ic_notification);
                    break;
                case 25:
                    image.setImageResource(R.mipmap.ic_finance);
                    break;
                case 26:
                    image.setImageResource(R.mipmap.ic_event);
                    break;
                case 27:
                    image.setImageResource(R.mipmap.ic_finance);
                    break;
                case 28:
                    image.setImageResource(R.mipmap.ic_inspect);
                    break;
                case 30:
                    image.setImageResource(R.mipmap.ic_examine);
                    break;
                case 31:
                    image.setImageResource(R.mipmap.ic_patrol);
                    break;
                case 32:
                    image.setImageResource(R.mipmap.ic_walk);
                    break;
                case 33:
                    image.setImageResource(R.mipmap.ic_monitor);
                    break;
                case 34:
                    image.setImageResource(R.mipmap.ic_pass);
                    break;
                case 35:
                    image.setImageResource(R.mipmap.ic_unusual);
                    break;
                case 36:
                    image.setImageResource(R.mipmap.ic_door);
                    break;
                case 37:
                    image.setImageResource(R.mipmap.ic_remind);
                    break;
                case 38:
                    image.setImageResource(R.mipmap.ic_product);
                    break;
                case 39:
                    image.setImageResource(R.mipmap.ic_finance);
                    break;
                case 40:
                    image.setImageResource(R.mipmap.ic_ky_send);
                    break;
                case 41:
                    image.setImageResource(R.mipmap.ic_ky_arrange);
                    break;
                case 42:
                    image.setImageResource(R.mipmap.ic_ky_service);
                    break;
                default:
                    image.setImageResource(R.color.transparent);
                    lBackground.setBackgroundColor(Color.WHITE);
                    break;
            }
            title.setText(module.getName());
            // The badge appears only for counts above 0; zero or a negative count hides the view.
            if (module.getBadge() > 0) {
                badge.setText(String.valueOf(module.getBadge()));
                badge.setVisibility(View.VISIBLE);
            } else
                badge.setVisibility(View.GONE);
        }
    }

}
