// Stand-in for SmartRefreshLayout 1.1 (not served from Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Declares the refresh-layout calls the app chains: listeners, enable flags, sizing, colours,
 * finishing and auto-refresh.
 */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setFooterHeight(float heightDp);

    RefreshLayout setHeaderMaxDragRate(float rate);

    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);

    boolean autoRefresh();
}
