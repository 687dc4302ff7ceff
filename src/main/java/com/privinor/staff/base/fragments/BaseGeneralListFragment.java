/*
 * On reselection, jumps the list to its first row, shows the refresh spinner and reloads page 0
 * through onRefresh.
 */
package com.privinor.staff.base.fragments;

import app.shared.core.listener.Reselectable;

public abstract class BaseGeneralListFragment<T> extends BaseListFragment<T> implements Reselectable {

    @Override
    public void onReselected() {
        if (listView != null) {
            listView.setSelection(0);
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
