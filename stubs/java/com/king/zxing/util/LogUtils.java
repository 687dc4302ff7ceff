// Stand-in for ZXingLite 2.1.1 (com.github.jenly1314:zxing-lite; its CameraX is not served, so it cannot run here):
// only the members this app calls, handing on to android.util.Log.
package com.king.zxing.util;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "ZXingLite";

    private LogUtils() {
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }
}
