/*
 * Drives a paginated ListView that shows a cached JSON page at once and then replaces it with the
 * network copy. requestPage makes a CacheHandler for the page id, loadCache reads and binds any
 * string stored under cacheKey plus that id, and the CacheCallback attached to the handler later
 * calls handleResponse and finishRequest. handleResponse runs only when there is no cached copy or
 * the network copy differs from it. handleResponse parses with Gson or the subclass hook into
 * items, and bindData merges them into the adapter, saves the response in the background and moves
 * lastId on for onLoadMore. isRefreshing marks a page-0 reload that replaces the list; otherwise
 * pages are appended, or prepended when isForward is false.
 */
package app.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.CacheHandler;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.SuperRefreshLayout;

import app.common.BackgroundExecutor;
import app.base.adapter.BaseDataAdapter;
import app.cache.CacheStore;
import app.util.AppLog;
import app.util.CacheCallback;
import app.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public abstract class BaseListFragment<T> extends BaseTitleFragment implements
        SuperRefreshLayout.SuperRefreshLayoutListener, AdapterView.OnItemClickListener,
        BaseDataAdapter.AdapterCallback {

    /**
     * Footer states; IDLE and LOADING show the same text and spinner, and NOT_MORE makes
     * onLoadMore return at once.
     */
    public static final int TYPE_IDLE = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_NOT_MORE = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_NET_ERROR = 4;

    private TextView footerText;
    private ProgressBar footerProgress;

    public ListView listView;
    public View footerView;

    public EmptyLayout emptyLayout;
    public SuperRefreshLayout refreshLayout;
    public BaseDataAdapter<T> adapter;

    /**
     * Evaluated once at construction, so each subclass and user id gets its own entries; a page id
     * is appended per entry, e.g. key plus "0" for the refreshed first page.
     */
    public String cacheKey = AppContext.userId + getClass().getSimpleName();

    /**
     * Holds only the last parsed page; the adapter holds the whole list.
     */
    public ArrayList<T> items;

    public CacheHandler cacheHandler;

    public boolean isReloading; // 重新获取数据
    public boolean isRequesting;
    public boolean isFirstLoad = true;
    /**
     * When false the list runs newest-last: the loader sits in the header and each page is
     * inserted at position 0.
     */
    public boolean isForward = true;
    /**
     * Id of the last row, or the first row when loading from the top, after each bind; onLoadMore
     * requests this id as the next page.
     */
    public int lastId = 0;

    public boolean showEmptyView = false; // 显示空布局
    public boolean isRefreshing; // 当前是否在刷新
    public boolean loadMoreEnabled = true; // 是否允许加载更多
    public boolean isCacheEnabled = true;

    // 判断本地缓存中是否存在过数据
    private boolean hasCachedData = false;
    // rows that the cached copy of the page being loaded added; its network copy takes their place
    private int cachedRows;

    private int footerState = TYPE_IDLE;

    /**
     * The footer is added only if loadMoreEnabled is true at this point, so subclasses have to set
     * loadMoreEnabled and isForward before this runs. Clicking the footer retries onLoadMore, and
     * clicking the empty layout shows loading and refreshes.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        // 内容区域
        listView = view.findViewById(R.id.listView);
        refreshLayout = view.findViewById(R.id.superRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        emptyLayout = view.findViewById(R.id.error_layout);

        refreshLayout.setListView(listView);
        refreshLayout.setSuperRefreshLayoutListener(this);
        // 底部加载部分
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_view_footer,
                null);
        footerText = footerView.findViewById(R.id.tv_loader);
        footerView.setOnClickListener(v -> onLoadMore());
        footerProgress = footerView.findViewById(R.id.pb_loader);

        listView.setOnItemClickListener(this);
        emptyLayout.setOnLayoutClickListener(v -> {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            onRefresh();
        });

        // 用户是否允许分页
        if (loadMoreEnabled) {
            if (isForward) {
                listView.addFooterView(footerView);
            } else { // 逆向列表把加载项放在顶部
                listView.addHeaderView(footerView);
            }
        }
    }

    /**
     * Called from onViewsReady before the first refresh; loadCache and bindData use the adapter
     * without a null check.
     */
    public abstract BaseDataAdapter createAdapter();

    /**
     * Gson target type; the result is cast to ArrayList of T, so the type must produce a
     * compatible list.
     */
    public abstract Type getDataType();

    /**
     * Subclasses return true after parsing the string and setting items themselves; false lets the
     * base class parse it with Gson.
     */
    public boolean parseCustomResponse(String responseString) {
        return false;
    }

    public void onDataPrepared() {
    }

    public void onRequestStart() {
        // 请求开始，子类需要可以直接重写
    }

    /**
     * Returning true for a page id makes onLoadMore skip the network request for it.
     */
    public boolean hasLocalCache(int id) {
        return false;
    }

    /**
     * 请求网络获取数据
     *
     * @param id 起始数据的id
     */
    public void requestPage(final int id) {

        // 取出本地缓存
        cacheHandler = new CacheHandler(id);
        cacheHandler.setId(id);
        // The cache is read before the request starts, so cached rows appear first and
        // getCacheResponse is available when onLoaded compares the two copies.
        loadCache(cacheHandler);

        onRequestStart();

        // While true, onLoadMore ignores calls; finishRequest clears it on both success and error.
        isRequesting = true;
        CacheCallback callback = new CacheCallback(new CacheCallback.CacheListener() {
            @Override
            public void onError() {
                try {
                    onRequestEnd();
                    finishRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoaded(String responseString) {
                try {

                    // An empty JSON array on refresh clears the list, with the no-data view for
                    // forward lists; during load more it only marks the footer as no-more.
                    // handleResponse still runs afterwards and caches the empty page.
                    if (StringUtils.isEmptyJsonArray(responseString)) {
                        if (isRefreshing) {
                            adapter.clearItems();
                            if (isForward) {
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            } else {
                                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showFooterState(TYPE_NOT_MORE);
                        }
                    }
                    // 缓存为空或与返回数据不同时才处理返回数据
                    if (StringUtils.isEmpty(cacheHandler.getCacheResponse())) {
                        handleResponse(responseString, cacheHandler);
                    } else {
                        if (!cacheHandler.getCacheResponse().equals(responseString)) {
                            handleResponse(responseString, cacheHandler);
                        }
                    }

                } catch (Exception e) {
                    // A parse or bind exception is routed to onError, so the error layout and
                    // footer states apply as for a network failure.
                    e.printStackTrace();
                    onError();
                }
                finishRequest();
            }
        });

        cacheHandler.setHandler(callback);
    }

    /**
     * Resets all request flags and stops the refresh spinner; later responses count as load-more
     * until onRefresh sets isRefreshing again.
     */
    public void finishRequest() {
        try {
            isRequesting = false;
            refreshLayout.onRefreshComplete();
            isRefreshing = false;
            isReloading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();

        adapter = createAdapter();
        listView.setAdapter(adapter);

        onRefresh(); // 刷新数据
    }

    /**
     * 读取本地的缓存数据
     *
     * @param handler 缓存对象
     */
    public void loadCache(CacheHandler handler) {
        try {
            cachedRows = 0;
            if (!isCacheEnabled) {
                return;
            }
            AppLog.logError("cache_read=" + cacheKey + handler.getId());
            // 根据handler对象的getId()方法获得缓存数据记录的唯一标识符，去读取缓存
            handler.setCacheResponse(readCache(handler));

            if (handler.getCacheResponse() != null) {
                if (StringUtils.isEmptyJsonArray(handler.getCacheResponse())) {
                    if (adapter.getCount() == 0) {
                        if (isForward) {
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        showFooterState(TYPE_NOT_MORE);
                    }
                } else {
                    if (isReloading) {
                        if (!parseCustomResponse(handler.getCacheResponse())) {
                            // 分析数据
                            items = (ArrayList<T>) AppContext.createGson().fromJson(handler.getCacheResponse(), getDataType());
                        }
                    } else {
                        if (!isValidResponse(handler.getCacheResponse())) {
                            items = (ArrayList<T>) AppContext.createGson().fromJson(handler.getCacheResponse(), getDataType());
                        }
                    }

                    if (items == null || items.size() == 0) {
                        items = new ArrayList<>();
                        if (showEmptyView) {
                            listView.setAdapter(adapter);
                        }
                    } else {
                        hasCachedData = true;
                        onDataPrepared();
                        // 绑定数据
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // Applies the same 20-row page size as bindData: a shorter
                                    // cached page removes the reversed list's header loader and
                                    // ends paging.
                                    if (showEmptyView && isFirstLoad) {
                                        listView.setAdapter(adapter);
                                    }
                                    if (isReloading)
                                        adapter.clearItems();
                                    if (isForward) {
                                        adapter.addItems(items);
                                    } else {
                                        if (items.size() < 20)
                                            listView.removeHeaderView(footerView);
                                        adapter.insertItems(0, items);
                                        listView.setAdapter(adapter);
                                        // Selecting position items.size() keeps the first
                                        // previously shown row in view after rows are inserted
                                        // above it.
                                        listView.setSelection(items.size());
                                    }
                                    // Records how many cached rows were added so bindData can drop
                                    // them, e.g. adapter 30 rows plus 20 cached gives 50, and the
                                    // network page of 20 then removes those 20 and adds its own.
                                    cachedRows = items.size();

                                    if (loadMoreEnabled) {
                                        if (refreshLayout.isLoadFromTop()) {
                                            // Casts rows to Base for their id, so T has to extend
                                            // Base whenever load-more is enabled.
                                            lastId = ((Base) adapter.getItem(0)).getId();
                                        } else {
                                            lastId = ((Base) adapter.getLastItem()).getId();
                                        }
                                        refreshLayout.onLoadComplete();
                                    }

                                    if (items.size() < 20) {
                                        showFooterState(TYPE_NOT_MORE);
                                        refreshLayout.setNoMoreData();
                                    }
                                    if (isFirstLoad)
                                        isFirstLoad = false;
                                    if (isReloading)
                                        isReloading = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.onRefreshComplete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on a network error. Outside a refresh the footer shows a network error, which still
     * lets onLoadMore retry because only NOT_MORE blocks it.
     */
    public void onRequestEnd() {
        if (!isRefreshing) {
            showFooterState(TYPE_NET_ERROR);
        }
        if (loadMoreEnabled) {
            refreshLayout.onLoadComplete();
        }
        // 没有缓存，或既不显示空布局也没有缓存数据时显示错误布局
        if (isRefreshing && (cacheHandler.getCacheResponse() == null || !showEmptyView && !hasCachedData)) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    public boolean isValidResponse(String responseString) {
        return parseCustomResponse(responseString);
    }

    /**
     * A null response is ignored. The parse path follows isRefreshing: a refresh calls
     * parseCustomResponse directly, a load-more goes through isValidResponse, which by default
     * delegates to it.
     */
    public void handleResponse(final String responseString, final CacheHandler handler) {

        if (responseString == null) {
            return;
        }

        // An empty page is cached under cacheKey + "0" for reversed lists and refreshes and under
        // cacheKey + lastId otherwise, so a cached empty state is restored next time.
        if (StringUtils.isEmptyJsonArray(responseString)) {
            if (isCacheEnabled) {
                handler.setCacheResponse(responseString);
                // Captured now because finishRequest resets isRefreshing before the background
                // save may run.
                final boolean refreshing = isRefreshing;
                BackgroundExecutor.execute2(() -> {
                    if (!isForward || refreshing) {
                        AppLog.logError("cache_save=" + cacheKey + "0");
                        CacheStore.save(activity, handler.getCacheResponse(), cacheKey + "0");
                    } else {
                        AppLog.logError("cache_save=" + cacheKey + lastId);
                        CacheStore.save(activity, handler.getCacheResponse(), cacheKey + lastId);
                    }
                });
            }
            return;
        }

        if (isRefreshing) {
            if (!parseCustomResponse(responseString)) {
                // 根据当前继承类的的返回类型，判断response类型
                items = (ArrayList<T>) AppContext.createGson().fromJson(responseString, getDataType());
            }
        } else {
            if (!isValidResponse(responseString)) {
                // 根据当前继承类的的返回类型，判断response类型
                items = (ArrayList<T>) AppContext.createGson().fromJson(responseString, getDataType());
            }
        }

        if (showEmptyView && isFirstLoad) {
            listView.setAdapter(adapter);
        }

        if (items != null && items.size() > 0) {

            if (isCacheEnabled) {
                // The response is kept in the handler so bindData's background save writes this
                // network copy rather than the cached one.
                handler.setCacheResponse(responseString);
            }
            onDataPrepared();

            bindData(handler);
        } else {
            // With showEmptyView an empty page is cached under lastId and the footer is hidden
            // instead of showing the no-data layout.
            if (showEmptyView) {
                if (isCacheEnabled) {
                    BackgroundExecutor.execute2(() -> {
                        AppLog.logError("cache_save=" + cacheKey + lastId);
                        CacheStore.save(activity, responseString, cacheKey + lastId);
                    });
                }
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                refreshLayout.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);

            } else {
                if (isRefreshing) {
                    // A refresh that finds nothing left drops the rows shown before.
                    adapter.clearItems();
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
                showFooterState(TYPE_NOT_MORE);
            }
        }

    }

    /**
     * 读取缓存
     */
    public String readCache(CacheHandler handler) {
        // Key is cacheKey plus the handler's page id, matching the keys the save paths use.
        return (String) CacheStore.read(activity, cacheKey + handler.getId());
    }

    public void showFooterState(int type) {
        // The state is stored before the views change, so onLoadMore's check still sees it if
        // updating the text throws.
        footerState = type;
        try {
            switch (type) {
                case TYPE_IDLE:
                case TYPE_LOADING:
                    footerText.setText(getResources().getString(R.string.footer_type_loading));
                    footerProgress.setVisibility(View.VISIBLE);
                    break;
                case TYPE_NOT_MORE:
                    footerText.setText(getResources().getString(R.string.footer_type_not_more));
                    footerProgress.setVisibility(View.GONE);
                    break;
                case TYPE_ERROR:
                    footerText.setText(getResources().getString(R.string.footer_type_error));
                    footerProgress.setVisibility(View.GONE);
                    break;
                case TYPE_NET_ERROR:
                    footerText.setText(getResources().getString(R.string.footer_type_net_error));
                    footerProgress.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // A request already in flight, or a list marked as exhausted, ignores further load-more
        // calls.
        if (isRequesting || footerState == TYPE_NOT_MORE) {
            return;
        }
        showFooterState(TYPE_LOADING);
        if (!hasLocalCache(lastId)) {
            cacheHandler = new CacheHandler(lastId);
            cacheHandler.setId(lastId);
            onRequestStart();
            requestPage(lastId);
        }
        refreshLayout.setOnLoading();
    }

    @Override
    public void onRefresh() {
        // Resets the footer to IDLE so load-more works again after a previous NOT_MORE, and always
        // requests page 0.
        isRefreshing = true;
        isReloading = true;
        footerState = TYPE_IDLE;
        requestPage(0);
    }

    public void onRefresh2() {
        onRefresh();
    }

    @Override
    public Date getDate() {
        // Returns the current time on every call.
        return new Date();
    }

    /**
     * 绑定获取的数据
     */
    public void bindData(final CacheHandler handler) {

        try {
            if (isRefreshing) {
                adapter.clearItems();
                adapter.addItems(items);
                if (!isForward) {
                    if (items.size() < 20)
                        listView.removeHeaderView(footerView);
                    listView.setSelection(items.size());
                }
            } else {
                for (int i = 0; i < cachedRows; i++) {
                    adapter.getItems().remove(isForward ? adapter.getCount() - 1 : 0);
                }
                if (isForward) {
                    adapter.addItems(items);
                } else {
                    if (items.size() < 20)
                        listView.removeHeaderView(footerView);
                    adapter.insertItems(0, items);
                    listView.setAdapter(adapter);
                    listView.setSelection(items.size());
                }
            }

            if (isCacheEnabled) {
                // The request id and isRefreshing are captured before this runs in the background,
                // because lastId is reassigned a few lines below.
                final String requestId = String.valueOf(handler.getId());
                final boolean refreshing = isRefreshing;

                BackgroundExecutor.execute2(() -> {
                    // A refresh without showEmptyView is stored under "0", the key requestPage(0)
                    // reads; every other page uses the id it was requested with.
                    if (refreshing && !showEmptyView) {
                        AppLog.logError("cache_save=" + cacheKey + "0");
                        CacheStore.save(activity, handler.getCacheResponse(), cacheKey + "0");
                    } else {
                        AppLog.logError("cache_save=" + cacheKey + requestId);
                        CacheStore.save(activity, handler.getCacheResponse(), cacheKey + requestId);
                    }
                });
            }

            if (loadMoreEnabled) {
                if (refreshLayout.isLoadFromTop()) {
                    lastId = ((Base) adapter.getItem(0)).getId();
                } else {
                    lastId = ((Base) adapter.getLastItem()).getId();
                }
                refreshLayout.onLoadComplete();
            }

            // A page with fewer than 20 rows counts as the last one, so the footer and refresh
            // layout stop offering more.
            if (items.size() < 20) {
                showFooterState(TYPE_NOT_MORE);
                refreshLayout.setNoMoreData();
            }
            // The no-data view appears only when the adapter ended up empty and showEmptyView is
            // off; otherwise the list is shown.
            if (adapter.getItems().size() <= 0 && !showEmptyView) {
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (isFirstLoad)
                isFirstLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_list;
    }

}
