/*
 * Base for a single-record detail screen that shows cached data first and then replaces it with a
 * fresh response. initView reads the cache keyed by getRequestUrl and renders any non-blank value
 * through handleData and onDataRefresh. It then calls the subclass's requestData, which is
 * expected to report through requestCallback. On success, a response that differs from cachedData
 * is stored in the background and rendered, and finishLoad always follows. On failure, a
 * network-error view with tap-to-retry appears only when no cached data is on screen.
 */
package app.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.SuperRefreshLayout;

import app.cache.CacheStore;
import app.common.BackgroundExecutor;
import app.util.EmptyLayoutCallback;
import app.util.StringUtils;

public abstract class BaseDetailFragment extends BaseTitleFragment implements SuperRefreshLayout.OnRefreshListener {

    public EmptyLayout errorLayout;
    /**
     * Holds both the last response string rendered and the value written to the cache; blank means
     * nothing has been shown yet.
     */
    public String cachedData;
    public EmptyLayoutCallback requestCallback;
    public Context context;
    public View footerView;
    private ProgressBar footerProgress;
    /**
     * True until the first response or failure arrives; finishLoad and onFailed clear it.
     */
    public boolean firstRequest = true;
    private TextView footerText;
    /**
     * Footer states accepted by setFooterType; any other value is ignored there.
     */
    public static final int FOOTER_IDLE = 0;
    public static final int FOOTER_LOADING = 1;
    public static final int FOOTER_NO_MORE = 2;
    public static final int FOOTER_ERROR = 3;
    public static final int FOOTER_NET_ERROR = 4;

    public void showEmptyError() {
        try {
            // When cached content is already displayed, a failed request leaves it visible instead
            // of covering it with the error view.
            if (StringUtils.isBlank(this.cachedData) && this.errorLayout != null) {
                this.errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                this.errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout switches to its loading look before requestData so the retry
                        // shows progress while the new request runs.
                        BaseDetailFragment.this.errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        requestData();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Runs after every successful response, including one identical to the cache, so onDataRefresh
     * fires even when nothing was re-rendered.
     */
    public void finishLoad() {
        onDataRefresh();
        this.firstRequest = false;
    }

    public void onResponse(String response, boolean fromCache) {

    }

    /**
     * IDLE and LOADING share the loading text with a visible spinner, while the end states hide
     * the spinner. The footer views exist only after initView, so an earlier call fails inside the
     * try and is only printed.
     */
    public void setFooterType(int type) {
        switch (type) {
            case FOOTER_IDLE:
            case FOOTER_LOADING:
                try {
                    this.footerText.setText(getResources().getString(R.string.footer_type_loading));
                    this.footerProgress.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case FOOTER_NO_MORE:
                try {
                    this.footerText.setText(getResources().getString(R.string.footer_type_not_more));
                    this.footerProgress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case FOOTER_ERROR:
                try {
                    this.footerText.setText(getResources().getString(R.string.footer_type_error));
                    this.footerProgress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case FOOTER_NET_ERROR:
                try {
                    this.footerText.setText(getResources().getString(R.string.footer_type_net_error));
                    this.footerProgress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_request;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        this.context = getContext();
        this.errorLayout = view.findViewById(R.id.error_layout);
        // Inflated without a parent and not attached here, so a subclass must add footerView to
        // its own list before the footer states become visible.
        this.footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_view_footer, null);// 添加底部加载提示布局
        this.footerText = this.footerView.findViewById(R.id.tv_loader);
        this.footerProgress = this.footerView.findViewById(R.id.pb_loader);
        this.requestCallback = new EmptyLayoutCallback() {
            @Override
            public void onFailed() {
                BaseDetailFragment.this.showEmptyError();
                BaseDetailFragment.this.firstRequest = false;
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    // A response equal to the cache is neither saved nor rendered again. For
                    // example, with cache "A" and response "A", only finishLoad runs; with
                    // response "B", cachedData becomes "B", is saved and rendered.
                    if (StringUtils.isBlank(BaseDetailFragment.this.cachedData) || !BaseDetailFragment.this.cachedData.equals(responseString)) {
                        BaseDetailFragment.this.cachedData = responseString;
                        // The cache write runs off the main thread and reads cachedData when it
                        // executes, under the same getRequestUrl key that initView loads.
                        BackgroundExecutor.execute2(new Runnable() {
                            @Override
                            public void run() {
                                CacheStore.save(BaseDetailFragment.this.activity, BaseDetailFragment.this.cachedData, BaseDetailFragment.this.getRequestUrl());
                            }
                        });
                        BaseDetailFragment.this.handleData(BaseDetailFragment.this.cachedData);
                        BaseDetailFragment.this.onDataRefresh();
                    }
                    // When the response differed, onDataRefresh therefore runs twice: once just
                    // above and once inside finishLoad.
                    BaseDetailFragment.this.finishLoad();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };
        // The cache is read synchronously during view setup so cached content appears before any
        // network result.
        this.cachedData = (String) CacheStore.load(BaseDetailFragment.this.activity, getRequestUrl());
        if (!StringUtils.isBlank(this.cachedData)) {
            handleData(this.cachedData);
            onDataRefresh();
        }
        // The request is sent whether or not cached data was shown, so cached content is always
        // followed by a refresh attempt.
        requestData();
    }

    public void onDataRefresh() {

    }

    /***
     * 网络请求(子类实现)
     ***/
    public abstract void requestData();

    /***
     * 获取请求地址
     */
    public String getRequestUrl() { return getCacheKey(); }

    /**
     * Returns null unless overridden; a subclass overrides this or getRequestUrl to give the cache
     * a key.
     */
    public String getCacheKey() { return null; }

    /***
     * 处理数据
     */
    public void handleData(String responseString) { parseResult(responseString); }

    /**
     * handleData calls parseResult, which calls onDataLoaded, so a subclass can hook the raw
     * string at whichever of these levels it needs.
     */
    public void parseResult(String responseString) { onDataLoaded(responseString); }

    public void onDataLoaded(String responseString) {}
}
