package com.privinor.staff.base.fragments;

import android.content.Context;
import android.view.View;

import app.common.BackgroundExecutor;
import app.cache.CacheStore;
import app.util.ResponseCallback;
import app.util.StringUtils;

/**
 * Shows a cached string before the network answers, and stores a new response only when it differs
 * from what is held.
 */
public abstract class BaseCacheFragment extends BaseBackFragment {

    public Context context;

    public ResponseCallback cacheCallback;

    private String cachedData;

    public abstract void onViewReady();

    public abstract String getCacheKey();

    public abstract void onCacheLoaded(String cache);

    @Override
    public void initViews(View view) {
        super.initViews(view);
        context = getContext();
        cacheCallback = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // 数据不相等，刷新数据
                    if (StringUtils.isEmpty(cachedData) || !cachedData.equals(response)) {
                        cachedData = response;
                        // The save runs off the UI thread, while onCacheLoaded still runs right
                        // away on the calling thread.
                        BackgroundExecutor.execute2(new Runnable() {
                            @Override
                            public void run() {
                                CacheStore.save(activity, cachedData, getCacheKey());
                            }
                        });
                        onCacheLoaded(cachedData);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
            }
        };
        // The cache is read synchronously on this thread, before onViewReady, so cached content
        // shows before any request starts.
        cachedData = (String) CacheStore.read(activity, getCacheKey());
        // 加载缓存，优先调用
        if (!StringUtils.isEmpty(cachedData)) {
            // 缓存内容不为空
            if (!StringUtils.isEmptyJsonArray(cachedData)) {
                onCacheLoaded(cachedData);
            }
        }
        onViewReady();
    }
}
