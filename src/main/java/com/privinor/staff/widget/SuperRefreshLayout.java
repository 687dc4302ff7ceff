/*
 * Joins SwipeRefreshLayout's pull gesture with paging on a ListView. setListView makes this layout
 * the list's scroll listener. onScroll then calls onLoadMore when the user scrolls to the end of a
 * list that has a footer. The loading and canLoadMore flags keep those calls from repeating.
 * Screens must report results through the completion methods, or loading stays set and no further
 * page is requested.
 */
package com.privinor.staff.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout around a ListView that also asks for the next page when the list is
 * scrolled to its loader row at the bottom. Paging screens add that loader row as a list footer;
 * a list that loads upward keeps it as a header and loads when the row is tapped.
 */
public class SuperRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView listView;
    private SuperRefreshLayoutListener listener;
    /**
     * Set when a load-more starts. Cleared by onLoadComplete, onRefreshComplete, setCanLoadMore or
     * finishLoadMore.
     */
    private boolean loading = false;
    /**
     * Cleared by setNoMoreData and set again by a pull-to-refresh or setCanLoadMore.
     */
    private boolean canLoadMore = true;
    /**
     * A fling or touch scroll is needed to load; layout passes report scrolls while idle and are
     * ignored.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public SuperRefreshLayout(Context context) {
        super(context);
    }

    public SuperRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list decides when the pull gesture may start and where a load-more is triggered, also
     * when it is not the direct child of this layout.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
        // A ListView keeps one scroll listener, so this replaces any set before.
        listView.setOnScrollListener(this);
    }

    /**
     * Pulling down calls onRefresh; scrolling to the loader row calls onLoadMore.
     */
    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
        // Each call installs a new refresh listener that reads the current field, so a later
        // call's listener takes effect.
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new first page may have more pages again.
                canLoadMore = true;
                if (SuperRefreshLayout.this.listener != null) {
                    SuperRefreshLayout.this.listener.onRefresh();
                }
            }
        });
    }

    @Override
    public boolean canChildScrollUp() {
        if (listView != null) {
            // A pull can start only when the list cannot scroll further up.
            return listView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    /**
     * True when the loader row is a header, i.e. the list loads older items at its top.
     */
    public boolean isLoadFromTop() {
        // A list with a footer is never treated as loading from the top.
        return listView != null && listView.getFooterViewsCount() == 0 && listView.getHeaderViewsCount() > 0;
    }

    /**
     * Marks a load-more as running, so scrolling does not start another one.
     */
    public void setOnLoading() {
        loading = true;
    }

    /**
     * Same as setOnLoading.
     */
    public void startLoading() {
        setOnLoading();
    }

    /**
     * The request has ended: stops the refresh spinner and allows the next load-more.
     */
    public void onLoadComplete() {
        loading = false;
        // Also ends the pull spinner, since either kind of request may have been running.
        setRefreshing(false);
    }

    public void onRefreshComplete() {
        loading = false;
        setRefreshing(false);
    }

    /**
     * A page was bound and more pages may follow.
     */
    public void setCanLoadMore() {
        // Unlike onLoadComplete, this leaves the refresh spinner running.
        loading = false;
        canLoadMore = true;
    }

    /**
     * The last page was reached; scrolling no longer loads until the next pull-to-refresh.
     */
    public void setNoMoreData() {
        // loading is left as it is. onScroll stops at canLoadMore either way.
        canLoadMore = false;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        // Leaves the spinner untouched, unlike onLoadComplete.
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user loads, and only in a list that shows a loader row at its end.
        if (scrollState == SCROLL_STATE_IDLE || listener == null || loading || !canLoadMore || isRefreshing()) {
            return;
        }
        // Lists without a footer, including those that load from the top, never load on scroll.
        if (listView == null || listView.getFooterViewsCount() == 0) {
            return;
        }
        // For example, first visible 10, visible 8 and total 18 gives 18 >= 18, so a load starts.
        // totalItemCount counts the footer, so reaching the footer row triggers the load.
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The flag is set before the callback, so scroll events during the request do not
            // start a second load.
            loading = true;
            listener.onLoadMore();
        }
    }

    /**
     * onRefresh comes from the pull gesture and onLoadMore from scrolling to the end; both run on
     * the UI thread.
     */
    public interface SuperRefreshLayoutListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Other names the screens use for SuperRefreshLayoutListener.
     */
    public interface Listener extends SuperRefreshLayoutListener {
    }

    public interface RefreshListener extends SuperRefreshLayoutListener {
    }

    public interface OnRefreshListener extends SuperRefreshLayoutListener {
    }
}
