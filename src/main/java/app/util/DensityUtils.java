/*
 * Static helpers with no state. Size conversions read the system display metrics on each call, and
 * the version comes from build constants. Aliases such as dpToPx, dipToPx and getAppVersion return
 * exactly what the method they call returns.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import app.base.AppApplication;
import app.common.BuildInfo;

/**
 * Size conversion, screen size, version and network helpers that need no context of their own.
 * Sizes use the system display metrics; the network check uses AppApplication.getInstance(), so it
 * must not run before the application's onCreate.
 */
public class DensityUtils {

    /**
     * dp to px, rounded to the nearest pixel. For example 0.5 dp at density 3 gives 2 px.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The version name comes from BuildInfo, the app's own build constants.
     */
    public static String getVersionName() {
        return BuildInfo.VERSION_NAME;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getDeviceId(Context context) {
        // The context is used only for its content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which is also treated as
        // offline.
        return info != null && info.isConnected();
    }
}
