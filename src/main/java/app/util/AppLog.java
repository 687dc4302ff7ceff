/*
 * Static logging wrappers that write to android.util.Log only while debugEnabled is true. As a
 * static boolean, debugEnabled starts false. Most methods use the fixed TAG; logWithTag takes the
 * caller's tag and logs at info level.
 */
package app.util;

import android.util.Log;

public class AppLog {

    public static final String TAG = "ZSW";
    public static boolean debugEnabled;

    public static final void logVerbose(String msg) {
        if (debugEnabled) {
            Log.v(TAG, msg);
        }
    }

    public static final void logDebug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static final void logWarn(String msg) {
        if (debugEnabled) {
            Log.w(TAG, msg);
        }
    }

    public static final void logError(String msg) {
        if (debugEnabled) {
            // Concatenating with an empty string turns a null msg into the text null.
            Log.e(TAG, "" + msg);
        }
    }

    public static final void logInfoValue(int msg) {
        if (debugEnabled) {
            Log.i(TAG, "" + msg);
        }
    }

    public static final void logInfo(String msg) {
        if (debugEnabled) {
            Log.i(TAG, "" + msg);
        }
    }

    public static final void logWithTag(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }
}
