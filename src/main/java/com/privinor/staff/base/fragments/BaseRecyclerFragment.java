/*
 * Abstract base for a paged list screen: a RecyclerView inside a SmartRefreshLayout, with an
 * EmptyLayout for loading, empty and error states and an inflated footer view that shows paging
 * progress. onViewCreated wires the adapter from createAdapter, the pull and load-more listeners
 * and requestCallback; onViewsReady then starts the first refresh. requestData and loadData only
 * set isRefresh, page and the footer, and a response passed to requestCallback flows through
 * parseResponse into handleData, which replaces or appends rows. page, isRefresh and loading are
 * shared, so the callbacks act on whatever the most recent request set.
 */
package com.privinor.staff.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.CacheHandler;
import com.privinor.staff.view.EmptyLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.ui.fragment.BaseTitleFragment;
import app.util.EmptyLayoutCallback;
import app.util.StringUtils;
import app.util.AppUtils;
import app.base.AppApplication;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused", "SameReturnValue"})
public abstract class BaseRecyclerFragment extends BaseTitleFragment {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    // Read only in requestCallback: with clearOnEmpty set, its cached response is compared with
    // each new one, and when it is null a failure always shows the network error layout.
    public CacheHandler cacheHandler;
    public BaseQuickAdapter adapter;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    public LinearLayoutManager layoutManager;
    public EmptyLayoutCallback requestCallback;
    public View footerView;
    // Starts at 1; loadData resets it to 1 on refresh and increments it before a load-more, and
    // onFailed subtracts one on every failure.
    public int page = 1;
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = false;
    // Set only by the stackFromEnd boundary check, to stop repeated top-of-list loads; both
    // callbacks clear it.
    public boolean loading = false;
    // Chooses between finishRefresh and finishLoadMore, and between replacing and appending rows
    // in handleData.
    public boolean isRefresh = true;
    public boolean showNoMoreFooter = false;
    // Footer states passed to setFooterState; LOADING and LOADING_MORE show the same text.
    public static final int STATE_NORMAL = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADING_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_NET_ERROR = 4;
    // Looked up only when loadMoreEnabled; otherwise setFooterState's calls on them throw, and its
    // catch prints and ignores the exception.
    private TextView footerText;
    private ProgressBar footerProgress;
    // When true, rows stack from the bottom and older pages load on reaching the top: footerView
    // becomes a header and new pages are inserted at index 0.
    public boolean stackFromEnd = false;
    public boolean firstLoad = true;
    public boolean emptyErrorEnabled = true;
    public boolean clearOnEmpty = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_recycler;
    }
    @Override
    public void initView(View view) {
        initViews(view);
    }
    public void initViews(View view) {
        onViewCreated(view);
    }
    public void onViewCreated(View view) {
        super.initView(view);
        // createAdapter returns null unless a subclass overrides it or newAdapter, and the adapter
        // is dereferenced below, so an override must return one.
        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(activity);
        if (stackFromEnd) {
            layoutManager.setStackFromEnd(true);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        if (pullRefreshEnabled) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    requestData(true);
                }
            });
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
        // A zero-height layout footer leaves the paging state to footerView inside the adapter.
        mRefreshLayout.setFooterHeight(0.0f);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_view_footer, null);
        if (loadMoreEnabled) {
            footerText = footerView.findViewById(R.id.tv_loader);
            // Tapping the footer requests the next page, the same as the load-more gesture.
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(false);
                }
            });
            footerProgress = footerView.findViewById(R.id.pb_loader);
            if (stackFromEnd) {
                // With rows stacked from the bottom, the pull header cannot be dragged and the
                // layout's load-more is off; the next page comes through the boundary decider
                // below.
                mRefreshLayout.setHeaderMaxDragRate(0.0f);
                adapter.addHeaderView(footerView);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableRefresh(true);
                adapter.addFooterView(footerView);
            }
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    requestData(false);
                }
            });
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty or error layout shows loading and restarts from page 1.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData(true);
            }
        });
        if (stackFromEnd) {
            // 列表从底部堆叠时，滑到顶部即加载更早的数据
            mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
                @Override
                public boolean canRefresh(View content) {
                    // findFirstVisibleItemPosition is 0 at the top and -1 with no rows; either
                    // case starts one older-page load when none is running, and reports that
                    // refresh may start.
                    if (layoutManager.findFirstVisibleItemPosition() < 1) {
                        if (!loading) {
                            loading = true;
                            requestData(false);
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean canLoadMore(View content) {
                    // Pull-up never applies to a list stacked from the end.
                    return false;
                }
            });
        }
        requestCallback = new EmptyLayoutCallback() {

            @Override
            public void onFailed() {
                loading = false;
                try {
                    if (emptyErrorEnabled) {
                        if (mErrorLayout.getErrorState() == 2) {
                            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        }
                    }
                    else {
                        showContent();
                    }
                    // finishRefresh keeps the header for 1000 ms; a load-more closes at once.
                    if (isRefresh) {
                        mRefreshLayout.finishRefresh(1000);
                    } else {
                        mRefreshLayout.finishLoadMore(0);
                    }
                    if (loadMoreEnabled) {
                        setFooterState(STATE_NET_ERROR);
                    }
                    // Without a cacheHandler, the network error layout is shown even when
                    // emptyErrorEnabled is off.
                    if (mErrorLayout != null && cacheHandler == null) {
                        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                    // Undoes loadData's increment so the next load-more asks for the same page:
                    // for example page 3 fails, page drops to 2, and the retry requests 3 again.
                    page -= 1;
                    AppApplication.showToastCenter("请检查网络！");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onSuccess(String response) {
                loading = false;
                if (AppUtils.isSuccess(AppUtils.parseBaseEntity(response))) {
                    try {
                        // clearOnEmpty needs cacheHandler set: a response equal to the cached one
                        // only closes the refresh or load-more and resets the footer, leaving the
                        // rows as they are; a null cacheHandler throws into the catch below.
                        if (clearOnEmpty) {
                            if (StringUtils.isEmpty(cacheHandler.getCacheResponse()) || !cacheHandler.getCacheResponse().equals(response)) {
                                // saveCache is empty here and runs before the list is rebuilt.
                                saveCache(response);
                                handleData(parseResponse(response));
                            } else {
                                if (isRefresh) {
                                    mRefreshLayout.finishRefresh(1000);
                                } else {
                                    mRefreshLayout.finishLoadMore(200);
                                }
                                setFooterState(STATE_NORMAL);
                            }
                        }
                        else {
                            handleData(parseResponse(response));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A response AppUtils does not judge a success shows the network error on
                    // refresh, or only closes the load-more; with load-more enabled the footer
                    // also shows the error text.
                    if (isRefresh) {
                        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        mRefreshLayout.finishRefresh(1000);
                    } else {
                        mRefreshLayout.finishLoadMore(0);
                    }
                    if (loadMoreEnabled) {
                        setFooterState(STATE_ERROR);
                    }
                }
            }
        };
        // The adapter is attached after requestCallback exists, and clicks are forwarded to
        // onItemClick with the row's item.
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                BaseRecyclerFragment.this.onItemClick(position, item);
            }
        });
    }
    @Override
    public void onViewsReady() {
        super.onViewsReady();
        requestData(true);
    }
    public void requestData(boolean isRefresh) {
        loadData(isRefresh);
    }
    // Sends no request itself; it only sets isRefresh, moves page and, for a load-more, shows the
    // loading footer.
    public void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
            setFooterState(STATE_LOADING_MORE);
        }
    }
    public void saveCache(String json) {}

    // Clears firstLoad once the first result set has been handled.
    public void finishLoad() {
        if (firstLoad) {
            firstLoad = false;
        }
    }

    public void handleData(List array) {
        if (isRefresh) {
            if (array == null) {
                array = new ArrayList();
            }
            // The empty state is shown only when both the adapter and the new data are empty.
            // Otherwise setList replaces the list, so an empty refresh over existing items clears it.
            if (adapter.getHeaderLayoutCount() == 0 && array.size() == 0) {
                if (emptyErrorEnabled){
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                }
                else {
                    if (clearOnEmpty) {
                        adapter.setList(null);
                    }
                    showContent();
                }
            } else {
                adapter.setList(array);
                showContent();
            }
            if (loadMoreEnabled) {
                mRefreshLayout.setNoMoreData(false);
                setFooterState(STATE_NORMAL);
                // A short first page, for example 7 rows against a page size of 20, removes the
                // footer, since no further page is expected.
                if (array.size() < AppContext.DEFAULT_PAGE_SIZE) {
                    adapter.removeFooterView(footerView);
                }
            }
            mRefreshLayout.finishRefresh(1000);
            if (stackFromEnd) {
                if (array.size() < AppContext.DEFAULT_PAGE_SIZE) {
                    adapter.removeAllHeaderView();
                }
                // Scrolls to the last row so the list opens at its newest end.
                layoutManager.scrollToPosition(array.size() - 1);
            }
        }
        else {
            if (array != null) {
                if (stackFromEnd) {
                    // Older rows go above the existing ones when the list stacks from the end.
                    adapter.addData(0, array);
                }
                else {
                    adapter.addData(array);
                }
            }
            mRefreshLayout.finishLoadMore(200);
        }
        // A full page of 20 or more keeps paging open; anything shorter, or null, marks no more
        // data.
        if (loadMoreEnabled) {
            if (array != null && array.size() >= AppContext.DEFAULT_PAGE_SIZE) {
                setFooterState(STATE_NORMAL);
            } else {
                if (stackFromEnd) {
                    adapter.removeAllHeaderView();
                    // With no older pages left, the header-positioned footer is removed and
                    // refresh is disabled.
                    mRefreshLayout.setEnableRefresh(false);
                }
                mRefreshLayout.setNoMoreData(true);
                // showNoMoreFooter true removes the footer entirely; false keeps it with the
                // no-more text.
                if (showNoMoreFooter) {
                    adapter.removeAllFooterView();
                } else {
                    setFooterState(STATE_NO_MORE);
                }
            }
        }
        finishLoad();
    }

    public void showContent() {
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    public void setFooterState(int state) {
        try {
            switch (state) {
                case STATE_NORMAL:
                    footerText.setText(getResources().getString(R.string.footer_type_text));
                    footerProgress.setVisibility(View.GONE);
                    break;
                case STATE_LOADING:
                case STATE_LOADING_MORE:
                    footerText.setText(getResources().getString(R.string.footer_type_loading));
                    footerProgress.setVisibility(View.VISIBLE);
                    break;
                case STATE_NO_MORE:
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
    // The item must be a Base, or the cast throws ClassCastException; only its id goes into the
    // Bundle, under the key id.
    public Bundle buildItemBundle(Object object) {
        Bundle bundle = new Bundle();
        Base item = (Base)object;
        bundle.putInt("id", item.getId());
        return  bundle;
    }

    public BaseQuickAdapter createAdapter() { return newAdapter(); }
    public BaseQuickAdapter newAdapter() { return null; }
    // parseResponse calls parseList, which calls parseData, and the chain returns null unless
    // overridden; handleData treats null as an empty list on refresh and skips it on load-more.
    public List parseResponse(String responseString) { return parseList(responseString); }
    public List parseList(String responseString) { return parseData(responseString); }
    public List parseData(String responseString) { return null; }
    public abstract void onItemClick(int position, Object object);
}
