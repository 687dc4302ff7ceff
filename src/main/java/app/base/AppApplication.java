/*
 * Keeps the running Application in a static field and offers static helpers built on it. The
 * helpers do typed reads from the preferences file named by PREF_NAME or from any file chosen by
 * name, and show toasts, all of which end in showToastWithGravity. Every helper goes through
 * getInstance, so none of them work until onCreate has stored the instance and set up ToastUtils
 * with its style.
 */
package app.base;

import android.app.Application;
import android.content.SharedPreferences;

import app.core.dialog.ApiInterceptor;

import com.hjq.toast.ToastUtils;

public class AppApplication extends Application {
    /**
     * Set only in onCreate, so it is null before the Application has been created.
     */
    private static AppApplication instance;
    private static final String PREF_NAME = "wonderStaff_pref";
    private static long startTime;

    public static synchronized AppApplication getInstance() {
        return instance;
    }

    public static int getIntPref(String key) {
        return getDefaultPrefs().getInt(key, 0);
    }

    public static String getStringPref(String key, String defaultStr) {
        return getDefaultPrefs().getString(key, defaultStr);
    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return getDefaultPrefs().getBoolean(key, defaultValue);
    }

    public static float getFloatPref(String key) {
        return getDefaultPrefs().getFloat(key, 0.0F);
    }

    public static Long getLongPref(String key, Long defaultValue) {
        return getDefaultPrefs().getLong(key, defaultValue);
    }

    /**
     * Opens the same file name that PREF_NAME holds. The getters above read this file with a fixed
     * default of 0 or 0.0F, or with the default the caller passes.
     */
    public static SharedPreferences getDefaultPrefs() {
        return getInstance().getSharedPreferences("wonderStaff_pref", 4);
    }

    public static SharedPreferences getPrefsByName(String prefName) {
        return getInstance().getSharedPreferences(prefName, 4);
    }

    public static String getStringPrefOrEmpty(String key) {
        return getDefaultPrefs().getString(key, "");
    }

    public static boolean hasPref(String prefFileName, String key) {
        SharedPreferences pref = getPrefsByName(prefFileName);
        return pref.contains(key);
    }

    public static void showResToastBottom(int resId) {
        // 80 is Gravity.BOTTOM, so this toast gets the 180 vertical offset applied in
        // showToastWithGravity.
        showResToast(resId, 0, 80);
    }

    public static void showResToast(int resId, int icon, int gravity) {
        String str = getInstance().getString(resId);
        showToastWithGravity(str, icon, gravity);
    }

    public static void showFormattedToast(int resId, int icon, int gravity, Object... args) {
        // getString with args fills the resource's format placeholders, so args must match them in
        // count and type.
        String str = getInstance().getString(resId, args);
        showToastWithGravity(str, icon, gravity);
    }

    public static void showToastCenter(String msg) {
        showToastWithGravity(msg, 0, 17);
    }

    public static void showToastWithIcon(String msg, int icon) {
        showToastWithGravity(msg, icon, 17);
    }

    public static void showToastWithGravity(String msg, int icon, int gravity) {
        // A null or empty message shows nothing and leaves the gravity from an earlier call in
        // place.
        if (msg != null && !msg.equalsIgnoreCase("")) {
            // centered toasts get no offset, all others are shifted by 180
            if (gravity == 17) {
                ToastUtils.setGravity(gravity, 0, 0);
            } else {
                ToastUtils.setGravity(gravity, 0, 180);
            }

            ToastUtils.show(msg);
        }
    }

    public static void showResToastSimple(int resId) {
        showResToastBottom(resId);
    }

    public static void showToastSimple(String msg) {
        showToastWithIcon(msg, 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // init must run before any show call, and the style is set right after it so every toast
        // uses it.
        ToastUtils.init(this);
        ToastUtils.setStyle(new ApiInterceptor());
    }
}
