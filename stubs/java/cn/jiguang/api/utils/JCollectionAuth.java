// Stand-in for JPush/JCore (cn.jiguang.sdk, not served from Maven Central; the push service is not rebuilt):
// only the members this app calls. No data is collected, so the consent flag is not used.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
    }
}
