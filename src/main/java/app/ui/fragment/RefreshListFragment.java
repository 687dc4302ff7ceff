/*
 * Refreshing scrolls listView back to its first row and shows the refresh spinner before running
 * the inherited refresh, doing nothing while listView is null.
 */
package app.ui.fragment;

import app.callback.ActionCallback;

public abstract class RefreshListFragment<T> extends BaseListFragment<T> implements ActionCallback {


    @Override
    public void onRefresh() {
        if (null != listView) {
            listView.setSelection(0);
            this.refreshLayout.setRefreshing(true);
            super.onRefresh();
        }
    }

}
