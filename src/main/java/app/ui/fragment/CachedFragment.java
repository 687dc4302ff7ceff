/*
 * Shows cached data first, then fetches fresh data. initView reads the string stored under
 * getCacheKey(), renders it through onDataLoaded unless it is empty or an empty JSON array, and
 * calls requestData, whose response subclasses deliver to callback.
 */
package app.ui.fragment;

import android.content.Context;
import android.view.View;

import app.common.BackgroundExecutor;
import app.cache.CacheStore;
import app.util.ResponseCallback;
import app.util.StringUtils;

/**
 * 带缓存的fragment
 */
public abstract class CachedFragment extends BaseTitleFragment {
    public Context context;
    public ResponseCallback callback;
    private String cachedValue;

    public abstract String getCacheKey();

    public abstract void onDataLoaded(String jsonData);

    public abstract void requestData();

    @Override
    public void initView(View view) {
        super.initView(view);
        context = getContext();
        callback = new ResponseCallback() {
            @Override
            public void onSuccess(final String object) {
                try {
                    // Only a changed response is stored and rendered; e.g. with "[]" cached, an
                    // identical "[]" response does nothing, while "[1]" replaces it.
                    if (StringUtils.isEmpty(cachedValue) || !cachedValue.equals(object)) {
                        cachedValue = object;
                        BackgroundExecutor.execute2(new Runnable() {
                            @Override
                            public void run() {
                                // Reads cachedValue when the task runs, not the object captured by
                                // onSuccess.
                                CacheStore.put(activity, cachedValue, getCacheKey());
                            }
                        });
                        onDataLoaded(cachedValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        };

        cachedValue = (String) CacheStore.get(activity, getCacheKey());

        if (!StringUtils.isEmpty(cachedValue) && !StringUtils.isEmptyJsonArray(cachedValue)) {
            onDataLoaded(cachedValue);
        }
        requestData();
    }

}
