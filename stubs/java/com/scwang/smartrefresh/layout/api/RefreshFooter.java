// Stand-in for SmartRefreshLayout 1.1 (not served from Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
