/*
 * Shows cached text at once and replaces it when a changed response arrives. initViews reads the
 * string stored under getCacheKey and hands it to onCacheLoaded when it is neither empty nor an
 * empty result, then calls onViewReady. cacheCallback's onChanged skips responses equal to the
 * last one, saves new ones through TaskExecutor and passes them to onCacheLoaded.
 */
package com.privinor.staff.base.fragments;

import android.content.Context;
import android.view.View;

import app.shared.core.TaskExecutor;
import app.shared.core.cache.CacheUtils;
import app.shared.core.util.CacheCallback;
import app.shared.core.util.CommonUtils;

public abstract class BaseCacheFragment extends BaseBackFragment {

    public Context context;

    public CacheCallback cacheCallback;

    /**
     * Last text read from cache or passed on; onChanged compares each response against it.
     */
    private String cachedData;

    public abstract void onViewReady();

    public abstract String getCacheKey();

    public abstract void onCacheLoaded(String cache);

    @Override
    public void initViews(View view) {
        super.initViews(view);
        context = getContext();
        cacheCallback = new CacheCallback() {
            @Override
            public void onChanged(String response) {
                try {
                    // 数据不相等，刷新数据
                    if (CommonUtils.isEmpty(cachedData) || !cachedData.equals(response)) {
                        cachedData = response;
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                CacheUtils.save(activity, cachedData, getCacheKey());
                            }
                        });
                        onCacheLoaded(cachedData);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCleared() {
            }
        };
        // activity is set by preInitView, which runs before initViews.
        cachedData = (String) CacheUtils.read(activity, getCacheKey());
        // 加载缓存，优先调用
        if (!CommonUtils.isEmpty(cachedData)) {
            // 缓存内容不为空
            if (!CommonUtils.isEmptyResult(cachedData)) {
                onCacheLoaded(cachedData);
            }
        }
        // Called after any cached delivery, so subclasses start their own loading with cached
        // content already shown.
        onViewReady();
    }
}
