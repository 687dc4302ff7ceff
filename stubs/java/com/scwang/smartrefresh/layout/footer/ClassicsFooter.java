// Stand-in for SmartRefreshLayout 1.1 (not served from Maven Central): only the members this app calls.
// Loading more shows no footer of its own here, so this only marks the choice.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter implements RefreshFooter {
    public ClassicsFooter(Context context) {
    }

    public ClassicsFooter setDrawableSize(float size) {
        return this;
    }
}
