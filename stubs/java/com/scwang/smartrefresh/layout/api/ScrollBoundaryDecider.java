// Stand-in for SmartRefreshLayout 1.1 (not served from Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
