/*
 * Shows a paged list that first fills from a locally cached copy of the last first-page response
 * and then reloads it from the network. initViews builds the RequestCallback and wires refresh,
 * load-more and retry. It then reads the cache named by getCacheName into cacheKey, renders it
 * through onDataLoaded and calls loadData(true). A new successful first-page response is kept in
 * cacheKey, written back to the cache on a background thread and parsed by parseList into
 * onDataLoaded. pendingReset is set by loadData and cleared by the callback, and it decides
 * whether a response replaces the list or appends to it.
 */
package com.privinor.staff.base.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.SuperRefreshLayout;

import f.d.a.c.a.f.c_2;
import f.k.a.a.c.j_2;
import f.k.a.a.h.b;
import f.k.a.a.h.d_2;
import lib.app.core.ThreadUtils;
import lib.app.core.cache.CacheManager;
import lib.app.core.util.ColorUtils;
import lib.app.core.util.CommonUtils;
import lib.app.core.util.LogUtils;
import lib.app.core.util.RequestCallback;

import java.util.List;

public abstract class BaseRequestCacheFragment2 extends BaseRecyclerFragment implements SuperRefreshLayout.OnRefreshListener {
    /**
     * Holds the raw response text last shown, from the cache or the network, not a lookup key; an
     * empty value means no content is on screen, which showErrorLayout relies on.
     */
    public String cacheKey;
    public boolean useCache = true;
    /**
     * A page with fewer countable items than this marks the end of the list.
     */
    private int pageSize = 20;
    /**
     * When true, result is read as a list of c_2 entities and only non-header ones count toward
     * pageSize.
     */
    public boolean skipHeaders = false;

    @Override
    public void onRefresh() {
        // Cleared so the next response can never match it and is always parsed and saved, and so a
        // failure shows the error layout.
        cacheKey = null;
        beforeCacheSave();
        loadData(true);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Hook run before a refresh and before each new first-page response is saved to the cache.
     */
    public void beforeCacheSave() {

    }

    public void showErrorLayout() {
        try {
            // The error screen is shown only when nothing cached is on screen; otherwise the old
            // content stays visible.
            if (CommonUtils.isEmpty(cacheKey)) {
                if (mErrorLayout != null) {
                    mErrorLayout.showError();
                    if (footerEnabled) {
                        setFooterState(4);
                    }
                    mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                            loadData(true);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDataLoaded(List result, boolean cacheLoad) {
        try {
            if (pendingReset) {
                // On a reset, an empty result while paging is enabled and adapter.e0() is zero
                // shows the no-data state and drops cacheKey so a later failure can show the error
                // layout; any other result goes to adapter.I0.
                if (pagingEnabled && adapter.e0() == 0 && (result == null || result.size() == 0)) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    cacheKey = null;
                } else {
                    adapter.I0(result);
                    onDataReset();
                }
                mRefreshLayout.p(1000);
            } else {
                if (result != null) {
                    adapter.y(result);
                }
                mRefreshLayout.M(1000);
            }
            if (footerEnabled) {
                // Example: with skipHeaders, 20 rows of which 3 are headers give count 17, below
                // pageSize 20, so footer state 2 is set; 20 plain rows give state 5.
                int count = 0;
                if (skipHeaders) {
                    // 分组列表只统计非标题项
                    for (c_2 entity : (List<c_2>) result) {
                        if (!entity.isHeader()) {
                            count++;
                        }
                    }
                } else {
                    count = result.size();
                }
                if (count < pageSize) {
                    mRefreshLayout.a(true);
                    setFooterState(2);
                } else {
                    setFooterState(5);
                }
                if (result.size() > 0) {
                    page++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        callback = new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (ColorUtils.isSuccess(result)) {
                        // 与缓存内容相同，无需重新加载
                        if (!CommonUtils.isEmpty(cacheKey) && cacheKey.equals(result)) {
                            if (pendingReset) {
                                page++;
                                mRefreshLayout.p(1000);
                            }
                        } else {
                            cacheKey = result;
                            if (pendingReset) {
                                beforeCacheSave();
                                // The runnable reads the cacheKey field when it runs, so it saves
                                // whatever the field holds at that moment.
                                ThreadUtils.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.log("saveCache = " + getCacheName());
                                        CacheManager.save(activity, cacheKey, getCacheName());
                                    }
                                });
                            }
                            onDataLoaded(parseList(cacheKey), false);
                        }
                    } else {
                        if (pendingReset) {
                            mErrorLayout.showError();
                        }
                        if (footerEnabled) {
                            setFooterState(3);
                        }
                    }
                    pendingReset = false;
                    useCache = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                showErrorLayout();
                if (pendingReset) {
                    mRefreshLayout.p(1000);
                } else {
                    mRefreshLayout.M(1000);
                }
                pendingReset = false;
                useCache = false;
            }
        };

        // A pull routes to onRefresh; a load-more gesture or a footer click routes to
        // loadData(false).
        if (refreshEnabled) {
            mRefreshLayout.Z(new d_2() {
                @Override
                public void m(@NonNull j_2 refreshLayout) {
                    onRefresh();
                }
            });
        }
        if (footerEnabled) {
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(false);
                }
            });
            mRefreshLayout.J(new b() {
                @Override
                public void g(@NonNull j_2 refreshLayout) {
                    loadData(false);
                }
            });
        }
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(true);
            }
        });

        // The cache is read and rendered before the first network load so cached rows appear at
        // once; an empty or invalid copy is skipped.
        LogUtils.log("readCache = " + getCacheName());
        // 在缓存内加载数据
        cacheKey = (String) CacheManager.read(activity, getCacheName());
        if (!CommonUtils.isEmpty(cacheKey) && ColorUtils.isValid(cacheKey, false)) {
            onDataLoaded(parseList(cacheKey), true);
        }
        loadData(true);
    }

    public void onCacheLoaded() {
        onCacheLoad();
        useCache = false;
    }

    public void onCacheLoad() {

    }

    public void loadData(boolean reset) {
        // Only records pendingReset, restarts page at 1 on a reset and sets footer state 1
        // otherwise; no request is sent here.
        pendingReset = reset;
        if (reset) {
            page = 1;
        } else {
            setFooterState(1);
        }
    }

    public abstract String getCacheName();

}
