/*
 * Paged list whose first page is cached, so cached rows appear at once and a fresh request
 * follows. initView builds requestCallback and wires pull-to-refresh, load-more and error-view
 * retries to loadPage. It then binds any valid cached response and calls loadPage(true), which a
 * subclass extends to send the request that reports to requestCallback. Successful responses go
 * through parseResponse into bindData, which replaces or appends rows, sets the footer and
 * advances page. isRefresh, page and cachedResponse are shared by all of these steps and reset by
 * the callback after each response.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.widget.SuperRefreshLayout;

import app.common.BackgroundExecutor;
import app.cache.CacheStore;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.StringUtils;

import java.util.List;

public abstract class BaseTaskListFragment extends BaseRecyclerFragment implements SuperRefreshLayout.OnRefreshListener {
    /**
     * Last response bound or loaded from the cache; a new response equal to it is not bound again,
     * and a blank value allows the full error view.
     */
    public String cachedResponse;
    public boolean firstLoad2 = true;
    /**
     * A page with fewer items than this is taken as the last one.
     */
    private int pageSize = 20;
    /**
     * When set, the list holds section entries and header rows are left out of the page-size
     * count.
     */
    public boolean skipHeaders = false;

    /**
     * 获取缓存key
     */
    public abstract String getCacheKey();

    /***
     * 处理列表
     */
    public void bindData(List list, boolean fromCache) {
        // On refresh, an empty result with no adapter headers and emptyErrorEnabled shows the
        // no-data view and forgets the cached response; otherwise the rows are replaced. Loading
        // more appends the rows.
        try {
            if (this.isRefresh) {
                if (this.emptyErrorEnabled && this.adapter.getHeaderLayoutCount() == 0 && (list == null || list.size() == 0)) {
                    this.mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    this.cachedResponse = null;
                } else {
                    this.adapter.replaceData(list);
                    showContent();
                }
                this.mRefreshLayout.finishRefresh(1000);
            } else {
                if (list != null)
                    this.adapter.addData(list);
                this.mRefreshLayout.finishLoadMore(1000);
            }
            if (this.loadMoreEnabled) {
                int dataSize = 0;
                if (skipHeaders) {
                    // For example, 3 headers and 18 items give dataSize 18, which is below 20, so
                    // paging ends. Every element must be a SectionEntity for this cast loop.
                    for (com.chad.library.adapter.base.entity.SectionEntity item : (List<com.chad.library.adapter.base.entity.SectionEntity>) list) {
                        if (!item.isHeader())
                            ++dataSize;
                    }
                } else {
                    // A null list throws here, and the catch below skips the footer and page
                    // updates.
                    dataSize = list.size();
                }
                if (dataSize < this.pageSize) {
                    this.mRefreshLayout.setNoMoreData(true);
                    setFooterState(2);
                } else {
                    setFooterState(-1);
                }
                // page is advanced only when rows arrived, so it always names the next page to
                // fetch. For example, a refresh sets page 1, and binding 20 rows leaves page at 2
                // for the next load-more.
                if (list.size() > 0) {
                    this.page++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showEmptyError() {
        try {
            // With cached rows on screen, a failure leaves them visible and shows no error view or
            // error footer.
            if (StringUtils.isBlank(this.cachedResponse) && this.mErrorLayout != null) {
                this.mErrorLayout.showError();
                if (this.loadMoreEnabled)
                    setFooterState(4);
                this.mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseTaskListFragment.this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        BaseTaskListFragment.this.loadPage(true);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onNewDataReceived() {

    }

    public void onRequestStart() {
    }

    /**
     * Runs the onRequestStart hook and marks that the first load has begun.
     */
    public void startRequest() {
        onRequestStart();
        this.firstLoad2 = false;
    }

    /**
     * Only sets up state: a refresh resets page to 1, and loading more shows footer state 1 while
     * keeping page, which bindData already advanced.
     */
    public void loadPage(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            this.page = 1;
        } else {
            setFooterState(1);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        this.requestCallback = new EmptyLayoutCallback() {
            @Override
            public void onFailed() {
                BaseTaskListFragment.this.showEmptyError();
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(1000);
                } else {
                    mRefreshLayout.finishLoadMore(1000);
                }
                isRefresh = false;
                BaseTaskListFragment.this.firstLoad2 = false;
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    if (AppUtils.isResponseOk(responseString)) {
                        // At startup, binding the cache advanced page, and loadPage(true) then
                        // reset it to 1. When the fresh first page equals the cache, bindData is
                        // skipped, so page is advanced here to keep the next load-more on page 2.
                        if (!StringUtils.isBlank(BaseTaskListFragment.this.cachedResponse) && BaseTaskListFragment.this.cachedResponse.equals(responseString)) {
                            if (isRefresh) {
                                page++;
                                mRefreshLayout.finishRefresh(1000);
                            }
                        } else {
                            cachedResponse = responseString;
                            // Only refresh responses are written, so the cache always holds the
                            // first page.
                            if (isRefresh) {
                                onNewDataReceived();// 在数据接收之前初始化数据
                                BackgroundExecutor.execute2(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppLog.logError("saveCache = " + getCacheKey());
                                        // The runnable reads cachedResponse when it runs and saves
                                        // it under getCacheKey.
                                        CacheStore.save(BaseTaskListFragment.this.activity, BaseTaskListFragment.this.cachedResponse, BaseTaskListFragment.this.getCacheKey());
                                    }
                                });
                            }
                            BaseTaskListFragment.this.bindData(BaseTaskListFragment.this.parseResponse(cachedResponse), false);
                        }
                    } else {
                        // For a response that fails isResponseOk, a refresh shows the error view
                        // and the footer goes to state 3.
                        if (isRefresh)
                            BaseTaskListFragment.this.mErrorLayout.showError();
                        if (BaseTaskListFragment.this.loadMoreEnabled)
                            BaseTaskListFragment.this.setFooterState(3);
                    }
                    // Cleared after every handled response so the next callback is treated as
                    // load-more unless loadPage(true) sets it again.
                    isRefresh = false;
                    BaseTaskListFragment.this.firstLoad2 = false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        // The library's refresh gesture is routed to onRefresh, which clears the cache copy before
        // reloading.
        if (this.pullRefreshEnabled)
            this.mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                    BaseTaskListFragment.this.onRefresh();
                }
            });
        if (this.loadMoreEnabled) {
            this.footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseTaskListFragment.this.loadPage(false);
                }
            });
            this.mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                    BaseTaskListFragment.this.loadPage(false);
                }
            });
        }
        this.mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseTaskListFragment.this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                BaseTaskListFragment.this.loadPage(true);
            }
        });
        AppLog.logError("readCache = " + getCacheKey());
        // The cache is read synchronously; checkResponse must accept it before it is bound with
        // fromCache set to true.
        this.cachedResponse = (String) CacheStore.load(BaseTaskListFragment.this.activity, getCacheKey());
        if (!StringUtils.isBlank(this.cachedResponse)) {
            if (AppUtils.checkResponse(this.cachedResponse, false)) {
                bindData(parseResponse(cachedResponse), true);
            }
        }
        // The first page is always requested, whether or not cached rows were shown.
        loadPage(true);
    }

    @Override
    public void onRefresh() {
        // Clearing the cached copy makes the next response bind even if it equals the old one.
        this.cachedResponse = null;
        onNewDataReceived();
        loadPage(true);
    }

    @Override
    public void onLoadMore() {

    }
}
