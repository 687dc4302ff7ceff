/*
 * Paged list that shows each page from cache first and then from the network. requestPage(id) has
 * loadCache read the text saved under cacheKeyPrefix plus id, parse it into dataList and add it to
 * the adapter in a posted runnable, then builds a NetRequest whose success callback passes a
 * response to onNetworkResponse only when it differs from the cached text or there was none.
 * onNetworkResponse parses it and calls showData, which swaps the cached rows for fresh ones and
 * saves the page. lastItemId, the id of the item at the loading edge, is the next page id;
 * onRefresh asks for page 0 and replaces the list. A page of under 20 items marks the end, and
 * loadMoreAtEnd chooses appending above a footer loader or prepending below a header one.
 */
package com.privinor.staff.base.fragments;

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

import app.shared.core.TaskExecutor;
import app.shared.core.ui.adapter.DataAdapter;
import app.shared.core.cache.CacheUtils;
import app.shared.core.util.CommonUtils;
import app.shared.core.util.Logger;
import app.shared.core.util.NetRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public abstract class BaseListFragment<T> extends BaseBackFragment implements SuperRefreshLayout.Listener,
        AdapterView.OnItemClickListener, DataAdapter.Listener {

    /**
     * Footer loader states for setFooterState; STATE_NONE looks the same as STATE_LOADING.
     */
    public static final int STATE_NONE = 0;

    public static final int STATE_LOADING = 1;

    public static final int STATE_NOT_MORE = 2;

    public static final int STATE_ERROR = 3;

    public static final int STATE_NET_ERROR = 4;

    public ListView listView;

    public SuperRefreshLayout refreshLayout;

    public EmptyLayout emptyLayout;

    public View footerView;

    public DataAdapter<T> adapter;

    /**
     * Only the most recently parsed page; the adapter holds the accumulated rows.
     */
    public ArrayList<T> dataList;

    private ProgressBar footerProgress;

    private TextView footerText;

    /**
     * Current page's id, cached text and request; each requestPage replaces it, and the success
     * callback compares against its cached text.
     */
    public CacheHandler cacheHandler;

    /**
     * getClass runs on the concrete subclass, so each subclass gets its own keys; page 57 is
     * stored under cacheKeyPrefix followed by 57.
     */
    public String cacheKeyPrefix;

    /**
     * Set by onRefresh and cleared in stopLoading; while set, showData clears the adapter before
     * adding the page.
     */
    public boolean refreshing;

    /**
     * Tells the cached-page runnable in loadCache to clear the adapter first; that runnable or
     * stopLoading clears it.
     */
    public boolean pendingReset;

    /**
     * Read in initViews, so subclasses must set this and loadMoreAtEnd before then, for example in
     * their constructor.
     */
    public boolean pagingEnabled;

    public boolean loadMoreAtEnd;

    public boolean firstLoad;

    /**
     * Set once a cached page is shown and not reset in this class; with cached text present it
     * keeps onLoadFinished from showing the network error view after a failed refresh.
     */
    private boolean hasCachedData;

    // rows that the cached copy of the page being loaded added; its network copy takes their place
    private int cachedRows;

    /**
     * When true, an empty parsed page keeps the list visible instead of the no-data view, and
     * refreshed pages are saved under lastItemId rather than key 0.
     */
    public boolean adapterAttached;

    /**
     * Turns off both reading and saving of page caches.
     */
    public boolean cacheEnabled;

    /**
     * Set by requestPage and cleared in stopLoading; onLoadMore does nothing while it is set.
     */
    public boolean loadingInProgress;

    /**
     * Id of the Base item at the loading edge, used as the next page id; items must be Base when
     * paging is on, or the cast fails into the surrounding catch.
     */
    public int lastItemId;

    public BaseListFragment() {
        cacheKeyPrefix = AppContext.cachePrefix + getClass().getSimpleName();
        pagingEnabled = true;
        loadMoreAtEnd = true;
        firstLoad = true;
        adapterAttached = false;
        cacheEnabled = true;
        hasCachedData = false;
        loadingInProgress = false;
        lastItemId = 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_list;
    }

    public void loadCache(CacheHandler cacheHandler) {
        try {
            // Reset first so that a page with no cached copy makes showData remove nothing.
            cachedRows = 0;
            if (!cacheEnabled) {
                return;
            }

            Logger.log("cache_read=" + cacheKeyPrefix + cacheHandler.getId());

            // Stored on the handler so the network callback can skip a response identical to this
            // text.
            cacheHandler.setCacheResponse(readCache(cacheHandler));

            if (cacheHandler.getCacheResponse() != null) {
                if (CommonUtils.isEmptyResult(cacheHandler.getCacheResponse())) {
                    // For a cached empty result, an empty adapter shows the no-data view when
                    // appending or just the list when prepending; a non-empty one gets the no-more
                    // footer.
                    if (adapter.getCount() == 0) {
                        // adapter中无数据
                        if (loadMoreAtEnd) {
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // adapter中有数据
                        setFooterState(STATE_NOT_MORE);
                    }
                } else {
                    // Both checks default to isEmptyResponse, which returns false, so unless a
                    // subclass overrides them the cached text is parsed whenever it is not an
                    // empty result.
                    if (pendingReset) {
                        if (!isEmptyResponse(cacheHandler.getCacheResponse())) {
                            dataList = AppContext.getGson().fromJson(cacheHandler.getCacheResponse(), this.getResponseType());
                        }
                    } else {
                        if (!isEmptyCache(cacheHandler.getCacheResponse())) {
                            dataList = AppContext.getGson().fromJson(cacheHandler.getCacheResponse(), this.getResponseType());
                        }
                    }

                    if (dataList != null && dataList.size() != 0) {
                        // 列表中有数据
                        hasCachedData = true;

                        onDataLoaded();

                        // Posted so the adapter changes run later on the UI thread, after
                        // loadCache returns; exceptions inside are caught and printed.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (adapterAttached && firstLoad) {
                                        listView.setAdapter(adapter);
                                    }
                                    if (pendingReset) {
                                        adapter.clear();
                                    }
                                    if (loadMoreAtEnd) {
                                        adapter.addItems(dataList);
                                    } else {
                                        // In prepend mode fewer than 20 rows means no further
                                        // page, so the header loader is removed.
                                        if (dataList.size() < 20) {
                                            listView.removeHeaderView(footerView);
                                        }
                                        adapter.insertItems(0, dataList);
                                        listView.setAdapter(adapter);
                                        // Scrolls to position dataList.size(), near where the
                                        // inserted rows meet the ones already shown.
                                        listView.setSelection(dataList.size());
                                    }
                                    // Records how many rows showData must remove before adding the
                                    // network copy of this page.
                                    cachedRows = dataList.size();
                                    if (pagingEnabled) {
                                        // isLoadFromTop picks the edge whose item id becomes the
                                        // next page id.
                                        if (refreshLayout.isLoadFromTop()) {
                                            lastItemId = ((Base) adapter.getItem(0)).getId();
                                        } else {
                                            lastItemId = ((Base) adapter.getLastItem()).getId();
                                        }
                                        refreshLayout.setCanLoadMore();
                                    }
                                    if (dataList.size() < 20) {
                                        setFooterState(STATE_NOT_MORE);
                                        refreshLayout.setNoMoreData();
                                    }
                                    if (firstLoad) {
                                        firstLoad = false;
                                    }
                                    if (pendingReset) {
                                        pendingReset = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // 列表中无数据
                        dataList = new ArrayList<>();
                        if (adapterAttached) {
                            listView.setAdapter(adapter);
                        }
                    }

                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.onLoadComplete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String readCache(CacheHandler cacheHandler) {
        // Same key form as the saves in showData and onNetworkResponse.
        return (String) CacheUtils.read(activity, cacheKeyPrefix + cacheHandler.getId());
    }

    public void requestPage(int id) {
        // The cache is read first so its text is on the handler before the network response is
        // compared with it.
        loadCache(cacheHandler = new CacheHandler(id));
        beforeRequest();
        loadingInProgress = true;
        NetRequest request = new NetRequest(new NetRequest.Callback() {
            @Override
            public void onFailure() {
                try {
                    onLoadFinished();
                    stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An empty result updates the empty or footer view here, and still reaches
                    // onNetworkResponse when it differs from the cache, which saves it when
                    // caching is on.
                    if (CommonUtils.isEmptyResult(response)) {
                        if (refreshing) {
                            adapter.clear();
                            if (loadMoreAtEnd) {
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            } else {
                                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            setFooterState(STATE_NOT_MORE);
                        }
                    }
                    // A response equal to the cached text is skipped, leaving the cached rows in
                    // place; if page 57's cache and response match, no rows are removed or
                    // re-added.
                    if (CommonUtils.isEmpty(cacheHandler.getCacheResponse())) {
                        onNetworkResponse(response, cacheHandler);
                    } else if (!cacheHandler.getCacheResponse().equals(response)) {
                        onNetworkResponse(response, cacheHandler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure();
                }
                stopLoading();
            }
        });
        cacheHandler.setHandler(request);
    }

    @Override
    public void onLoadMore() {
        // Blocks overlapping requests; the flag clears in stopLoading.
        if (loadingInProgress) {
            return;
        }
        setFooterState(STATE_LOADING);
        // hasCacheFor returns false here, so unless a subclass overrides it each call requests
        // page lastItemId.
        if (!hasCacheFor(lastItemId)) {
            cacheHandler = new CacheHandler(lastItemId);
            beforeRequest();
            requestPage(lastItemId);
        }
        refreshLayout.startLoading();
    }

    public boolean hasCacheFor(int lastItemId) {
        return false;
    }

    @Override
    public void onRefresh() {
        // Page 0 is the first page; pendingReset makes its cached copy replace the list instead of
        // adding to it.
        refreshing = true;
        pendingReset = true;
        requestPage(0);
    }

    @Override
    public Date getCurrentDate() {
        return new Date();
    }

    // 解析出的数据不为空时调用
    public void onDataLoaded() {
    }

    public boolean isEmptyResponse(String response) {
        return false;
    }

    public boolean isEmptyCache(String cachedResponse) {
        return isEmptyResponse(cachedResponse);
    }

    public void beforeRequest() {
    }

    public void showData(CacheHandler cacheHandler) {
        try {
            if (refreshing) {
                // 下拉刷新
                adapter.clear();
                adapter.addItems(dataList);
                if (!loadMoreAtEnd) {
                    if (dataList.size() < 20) {
                        listView.removeHeaderView(footerView);
                    }
                    listView.setSelection(dataList.size());
                }
            } else {
                // 滚动加载更多
                for (int i = 0; i < cachedRows; i++) {
                    // Drops the cached copy's rows from the loading edge before the fresh ones go
                    // in: if the cache added 15 rows and the network page has 20, the last 15
                    // adapter rows go (the first 15 in prepend mode), then 20 are added.
                    adapter.getItems().remove(loadMoreAtEnd ? adapter.getCount() - 1 : 0);
                }
                if (loadMoreAtEnd) {
                    adapter.addItems(dataList);
                } else {
                    if (dataList.size() < 20) {
                        listView.removeHeaderView(footerView);
                    }
                    adapter.insertItems(0, dataList);
                    listView.setAdapter(adapter);
                    listView.setSelection(dataList.size());
                }
            }
            if (cacheEnabled) {

                // Captured before lastItemId moves below and before stopLoading clears refreshing,
                // so the save uses request-time values; a refresh without adapterAttached saves
                // under key 0, which requestPage(0) reads.
                int lastId = lastItemId;
                boolean wasRefreshing = refreshing;
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (wasRefreshing && !adapterAttached) {
                            Logger.log("cache_save=" + cacheKeyPrefix + 0);
                            CacheUtils.save(activity, cacheHandler.getCacheResponse(), cacheKeyPrefix + 0);
                        } else {
                            Logger.log("cache_save=" + cacheKeyPrefix + lastId);
                            CacheUtils.save(activity, cacheHandler.getCacheResponse(), cacheKeyPrefix + lastId);
                        }
                    }
                });

            }
            if (pagingEnabled) {
                if (refreshLayout.isLoadFromTop()) {
                    lastItemId = ((Base) adapter.getItem(0)).getId();
                } else {
                    lastItemId = ((Base) adapter.getLastItem()).getId();
                }
                refreshLayout.setCanLoadMore();
            }
            if (dataList.size() < 20) {
                setFooterState(STATE_NOT_MORE);
                refreshLayout.setNoMoreData();
            }
            // The no-data view appears only when the adapter is empty and adapterAttached is
            // false.
            if (adapter.getItems().size() <= 0 && !adapterAttached) {
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (firstLoad) {
                firstLoad = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure, a load-more shows the network-error footer; a refresh shows the network error
     * view only when there is no cached text, or nothing cached was shown for a list without
     * adapterAttached.
     */
    public void onLoadFinished() {
        if (!refreshing) {
            setFooterState(STATE_NET_ERROR);
        }
        if (pagingEnabled) {
            refreshLayout.setCanLoadMore();
        }
        if (refreshing && (cacheHandler.getCacheResponse() == null || (!adapterAttached && !hasCachedData))) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * Clears the flags set by requestPage and onRefresh so the next onLoadMore can run.
     */
    public void stopLoading() {
        try {
            loadingInProgress = false;
            refreshLayout.onLoadComplete();
            refreshing = false;
            pendingReset = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract Type getResponseType();

    /**
     * Called once, in initData.
     */
    public abstract DataAdapter createAdapter();

    public void onNetworkResponse(final String response, final CacheHandler cacheHandler) {
        if (response == null) {
            return;
        }
        // An empty result is only saved, under key 0 in prepend mode or lastItemId otherwise, so
        // the next read of that page sees it as empty; requestPage has already updated the views.
        if (CommonUtils.isEmptyResult(response)) {
            if (cacheEnabled) {
                cacheHandler.setCacheResponse(response);
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!loadMoreAtEnd) {
                            Logger.log("cache_save=" + cacheKeyPrefix + 0);
                            CacheUtils.save(activity, cacheHandler.getCacheResponse(),
                                    cacheKeyPrefix + 0);
                        } else {
                            Logger.log("cache_save=" + cacheKeyPrefix + lastItemId);
                            CacheUtils.save(activity, cacheHandler.getCacheResponse(),
                                    cacheKeyPrefix + lastItemId);
                        }
                    }
                });
            }
            return;
        }
        // 如果下拉刷新
        if (refreshing) {
            if (!isEmptyResponse(response)) {
                dataList = AppContext.getGson().fromJson(response, this.getResponseType());
            }
        } else {
            if (!isEmptyCache(response)) {
                dataList = AppContext.getGson().fromJson(response, this.getResponseType());
            }
        }

        // The first page sets the adapter again when adapterAttached is true.
        if (adapterAttached && firstLoad) {
            listView.setAdapter(this.adapter);
        }

        if (dataList != null && dataList.size() > 0) {
            if (cacheEnabled) {
                // The network text replaces the cached text on the handler so showData saves it.
                cacheHandler.setCacheResponse(response);
            }
            onDataLoaded();
            showData(cacheHandler);
        } else {
            // An empty parsed page with adapterAttached saves the raw text, keeps the list visible
            // and hides the loader.
            if (adapterAttached) {
                if (cacheEnabled) {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("cache_save=" + cacheKeyPrefix + lastItemId);
                            CacheUtils.save(activity, response, cacheKeyPrefix + lastItemId);
                        }
                    });
                }
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                refreshLayout.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);
            } else {
                if (refreshing) {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
                setFooterState(STATE_NOT_MORE);
            }
        }
    }

    /**
     * Unknown states are ignored; a call before initViews, when the footer views are null, is
     * caught and printed.
     */
    public void setFooterState(int state) {
        try {
            switch (state) {
                case STATE_NONE:
                case STATE_LOADING:
                    footerText.setText(getResources().getString(R.string.footer_type_loading));
                    footerProgress.setVisibility(View.VISIBLE);
                    break;
                case STATE_NOT_MORE:
                    footerText.setText(getResources().getString(R.string.footer_type_not_more));
                    footerProgress.setVisibility(View.GONE);
                    break;
                case STATE_ERROR:
                    footerText.setText(getResources().getString(R.string.footer_type_error));
                    footerProgress.setVisibility(View.GONE);
                    break;
                case STATE_NET_ERROR:
                    footerText.setText(getResources().getString(R.string.footer_type_net_error));
                    footerProgress.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after initViews in BaseFragment's setup, so the list exists; the first load is a
        // refresh of page 0.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        listView = view.findViewById(R.id.listView);
        refreshLayout = view.findViewById(R.id.superRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        emptyLayout = view.findViewById(R.id.error_layout);
        refreshLayout.setListView(listView);
        refreshLayout.setSuperRefreshLayoutListener(this);
        // Inflated with no parent because the ListView adds it as a header or footer below.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_view_footer, null);
        footerText = footerView.findViewById(R.id.tv_loader);
        // Tapping the loader retries loading more, for example after the network-error footer.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });
        footerProgress = footerView.findViewById(R.id.pb_loader);
        listView.setOnItemClickListener(this);

        // Tapping the empty or error view shows the loading state and refreshes from page 0.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefresh();
            }
        });

        if (pagingEnabled) {
            if (loadMoreAtEnd) {
                listView.addFooterView(footerView);
            } else {
                listView.addHeaderView(footerView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
