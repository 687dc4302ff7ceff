/*
 * Adds a per-page cache to the paged recycler list. requestData moves page, wraps it in a new
 * CacheHandler and, until something has been saved, shows that page's stored response before fresh
 * data arrives. onSaveCache writes on a ThreadPool worker under getCacheName()+"page"+page, for
 * example "news" on page 2 gives "newspage2". cacheSaved stays true after the first save, so later
 * requests skip reading the cache.
 */
package com.privinor.staff.base.fragments;

import android.view.View;

import com.privinor.staff.bean.CacheHandler;

import app.common.core.ThreadPool;
import app.common.core.cache.CacheStore;
import app.common.core.util.ColorUtils;
import app.common.core.util.LogUtils;

/**
 * 缓存的分页RecyclerViewFragment
 */
public abstract class BaseRecyclerCacheFragment extends BaseRecyclerFragment {
    public boolean cacheSaved = false;

    public abstract String getCacheName();

    @Override
    public void onSaveCache(final String datatype) {
        cacheSaved = true;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("cache_save=" + getCacheKey());
                CacheStore.save(getActivity(), datatype, getCacheKey());
            }
        });
    }

    @Override
    public void requestData(boolean autoRefresh) {
        // updatePage must run before the CacheHandler is built, so the handler and the cache key
        // use the new page.
        isRefresh = autoRefresh;
        updatePage(autoRefresh);
        cacheHandler = new CacheHandler(page);
        if (!cacheSaved) {
            LogUtils.debug("cache_read=" + getCacheKey());
            cacheHandler.setCacheResponse((String) CacheStore.read(getActivity(), getCacheKey()));
            // The cached page is parsed and shown only when ColorUtils.isValid accepts the stored
            // string.
            if (ColorUtils.isValid(cacheHandler.getCacheResponse(), false)) {
                setData(parseData(cacheHandler.getCacheResponse()));
            }
        }
    }

    public String getCacheKey() {
        return getCacheName() + "page" + cacheHandler.getPage();
    }

    /**
     * A refresh resets to page 1. Loading more moves one page on and sets the footer to the
     * loading state, 1.
     */
    public void updatePage(boolean autoRefresh) {
        if (autoRefresh) {
            page = 1;
        } else {
            page++;
            setFooterState(1);
        }
    }

    @Override
    public void initViews(View view) {
        // Set before super.initViews so that the base setup already sees caching as enabled.
        useCache=true;
        super.initViews(view);
    }
}
