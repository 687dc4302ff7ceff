/*
 * Shows cached content first, then replaces it with fresh data. initViews inflates the footer and
 * builds cacheCallback. It renders any cached string stored under getCacheKey, then calls
 * loadData. On success, cacheCallback stores, saves and renders new content only when it differs
 * from cachedData. In every success case it calls onCacheRefreshed, so onCacheLoaded runs twice
 * when the content changed and once when it did not. On error, showCacheError shows a retry page
 * only when nothing was cached. getCacheKey is used inside initViews, so subclasses must be able
 * to return it by then.
 */
package com.privinor.staff.base.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.SuperRefreshLayout;

import app.common.core.ThreadPool;
import app.common.core.cache.CacheStore;
import app.common.core.util.CacheCallback;
import app.common.core.util.CommonUtils;

/**
 * 带缓存的请求的碎片化基类
 */
public abstract class BaseRequestCacheFragment extends BaseBackFragment implements SuperRefreshLayout.RefreshListener {
    /**
     * Footer states handled by setFooterState. LOADING_START and LOADING give the same display.
     */
    public static final int FOOTER_LOADING_START = 0;
    public static final int FOOTER_LOADING = 1;
    public static final int FOOTER_NOT_MORE = 2;
    public static final int FOOTER_ERROR = 3;
    public static final int FOOTER_NET_ERROR = 4;
    private TextView footerText;
    private ProgressBar footerProgress;
    public EmptyLayout emptyLayout;
    public View footerView;//底部加载动画

    /**
     * The last content string shown. It is compared with each new result to decide whether to
     * re-render.
     */
    public String cachedData;
    public Context context;
    /**
     * Cleared after the first success or error from cacheCallback.
     */
    public boolean firstLoad = true;//是否“第一次”加载

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_request;
    }

    public abstract void loadData();

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 获取需要缓存的key
     */
    public abstract String getCacheKey();

    public abstract void loadCache(String data);

    /**
     * 在缓存载入完毕之后 需要做的操作
     */
    public void onCacheLoaded() {
    }

    public void onCacheSaved(String data, boolean loadingContent) {
    }

    /**
     * Only acts when nothing is cached, so a failed refresh leaves cached content on screen.
     * Tapping the error page switches it to loading and calls loadData again.
     */
    public void showCacheError() {
        try {
            if (CommonUtils.isEmpty(cachedData)) {
                if (emptyLayout != null) {
                    //显示错误页面
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 切换为加载中并重新请求
                            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                            loadData();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCacheRefreshed() {
        onCacheLoaded();
        firstLoad = false;
    }


    /**
     * 设置底部状态
     */
    public void setFooterState(int state) {
        switch (state) {
            case FOOTER_LOADING_START:
            case FOOTER_LOADING:
                try {
                    footerText.setText(getResources().getString(R.string.footer_type_loading));
                    footerProgress.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FOOTER_NOT_MORE:
                try {
                    footerText.setText(getResources().getString(R.string.footer_type_not_more));
                    footerProgress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FOOTER_ERROR:
                try {
                    footerText.setText(getResources().getString(R.string.footer_type_error));
                    footerProgress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FOOTER_NET_ERROR:
                try {
                    footerText.setText(getResources().getString(R.string.footer_type_net_error));
                    footerProgress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public CacheCallback cacheCallback;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        context = getContext();
        emptyLayout = view.findViewById(R.id.error_layout);
        // The footer is inflated without a parent. Attaching it to a list is left to the caller
        // through footerView.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_view_footer, null);
        footerText = footerView.findViewById(R.id.tv_loader);
        footerProgress = footerView.findViewById(R.id.pb_loader);

        cacheCallback = new CacheCallback() {
            @Override
            public void onSuccess(String cache) {
                try {
                    // Equal content is neither saved nor re-rendered. cachedData is set before the
                    // background save reads it.
                    if (CommonUtils.isEmpty(cachedData) || !cachedData.equals(cache)) {
                        cachedData = cache;
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                CacheStore.save(activity, cachedData, getCacheKey());
                            }
                        });
                        loadCache(cachedData);
                        onCacheLoaded();
                    }
                    onCacheRefreshed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                showCacheError();
                firstLoad = false;
            }
        };
        // Cached content is read and shown synchronously before loadData, so the screen is filled
        // before any request starts.
        cachedData = (String) CacheStore.read(activity, getCacheKey());
        if (!CommonUtils.isEmpty(cachedData)) {
            loadCache(cachedData);
            onCacheLoaded();
        }
        loadData();
    }
}
