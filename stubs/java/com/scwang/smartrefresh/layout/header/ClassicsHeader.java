// Stand-in for SmartRefreshLayout 1.1 (not served from Maven Central): only the members this app calls.
// The spinner of SwipeRefreshLayout is the header, so this only marks the choice.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader implements RefreshHeader {
    public ClassicsHeader(Context context) {
    }
}
