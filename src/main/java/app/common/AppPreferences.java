/*
 * Keeps the app's persisted settings and its server endpoints in one place. Static helpers read
 * and write single values in the default SharedPreferences through AppApplication and AppContext.
 * saveUser and saveAddCutScores each copy a logged-in user's fields into that store as one batch.
 * The server base URLs are mutable statics that useServer rewrites while the class loads, when the
 * staff.server system property is set. A lazily created instance, bound to the first Context
 * passed to getInstance, handles a separate properties file in a private directory and records the
 * screen size on first launch.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.privinor.staff.AppContext;
import com.privinor.staff.bean.LoginEntity;

import app.base.AppApplication;
import app.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppPreferences {
    /**
     * Key names shared by the setters and getters below; renaming one leaves values already stored
     * under the old name unread.
     */
    public static final String USER_TYPE_KEY = "type";
    public static final String JOB_TYPE_NAME_KEY = "job_type_name";
    public static final String JOB_NAME_KEY = "job_name";
    public static final String ZONE_KEY = "zone";
    public static final String RULE_URL_KEY = "rule_url";
    public static final String TOKEN_KEY = "token";
    public static final String BIG_AREA_KEY = "bigArea";
    public static final String BK_NUM_KEY = "bkNum";
    public static final String IS_ONLY_KY_KEY = "is_only_ky";

    public static final String AVG_CUT_SCORE_KEY = "avg_cut_score";
    public static final String MAX_CUT_SCORE_KEY = "max_cut_score";
    public static final String MIN_CUT_SCORE_KEY = "min_cut_score";
    public static final String AVG_ADD_SCORE_KEY = "avg_add_score";
    public static final String MIN_ADD_SCORE_KEY = "min_add_score";
    public static final String MAX_ADD_SCORE_KEY = "max_add_score";

    /**
     * Not final so useServer can rewrite it; a value copied out before a later useServer call
     * keeps the old host.
     */
    public static String API_BASE_URL = "http://api2.property.example/";

    public static String WUYE_API_URL = "http://wuyeapi.property.example/api2/";

    public static String ZHYL_API_URL = "http://zbapi.property.example/zhyl/";

    public static String OA_API_URL = "http://oaapi.property.example/oa/";

    public static String SHOP_API_URL = "http://shopapi.property.example/api/";

    public static String OA_ROOT_URL = "http://oaapi.property.example/";

    public static String OAM_URL = "http://oam.property.example/#/";

    /**
     * A pattern whose %s is filled with String.format; onServer changes only the host part, so the
     * placeholder survives.
     */
    public static String IMAGE_URL_FORMAT = "http://img.property.example/%s";

    public static String UPLOAD_URL = "http://upload.example/qn/upload";

    static {
        // Static initializers run in textual order, so this runs after the URL fields above are
        // set. If it moved above them, their initializers would overwrite the rewritten values.
        // The server field below has no initializer, so the value set here is not reset
        // afterwards.
        useServer(System.getProperty("staff.server"));
    }

    /** The stand-in's host and port while the staff.server setting is given, else null. */
    private static String server;

    /**
     * Points every base URL at base, e.g. "http://127.0.0.1:8080/", keeping each URL's path; null
     * leaves them unchanged. Runs with the staff.server system property when the class loads.
     */
    public static void useServer(String base) {
        // A null property means no override, so server stays null and onServer returns every URL
        // untouched.
        if (base == null) return;
        server = base.replaceFirst("^\\w+://", "").replaceFirst("/.*$", "");
        // Each field is rewritten in place; calling useServer again rewrites them once more,
        // because onServer matches any host.
        API_BASE_URL = onServer(API_BASE_URL);
        WUYE_API_URL = onServer(WUYE_API_URL);
        ZHYL_API_URL = onServer(ZHYL_API_URL);
        OA_API_URL = onServer(OA_API_URL);
        SHOP_API_URL = onServer(SHOP_API_URL);
        OA_ROOT_URL = onServer(OA_ROOT_URL);
        OAM_URL = onServer(OAM_URL);
        IMAGE_URL_FORMAT = onServer(IMAGE_URL_FORMAT);
        UPLOAD_URL = onServer(UPLOAD_URL);
    }

    /** An absolute URL of the code, moved to the stand-in's host and port when the setting is given. */
    public static String onServer(String url) {
        return server == null ? url : url.replaceFirst("^(\\w+://)[^/]+", "$1" + server);
    }
    /**
     * Resolved once during class initialization, after the static block, so the first use of any
     * member of this class looks up the app's external pictures and downloads directories.
     */
    public static final String PICTURES_DIR = AppContext.getInstance2().getApplicationContext()
            .getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    public static final String DOWNLOADS_DIR = AppContext.getInstance2().getApplicationContext()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    public static final String IS_YL_SERVICE_KEY = "isYlService";

    public static final String IS_YL_PAIGONG_KEY = "isYlPaiGong";

    public static final String UNIQUE_ID_KEY = "APP_UNIQUEID";
    // 检查升级
    public static final String CHECK_UPDATE_KEY = "KEY_CHECK_UPDATE";
    // 首次进入
    private final static String FIRST_LAUNCH_KEY = "IsFirstLaunch";

    private static final String CONFIG_FILE_NAME = "config";

    public static final String OA_TIME_KEY = "oa_time";
    /**
     * Created lazily by getInstance and never replaced, so it keeps the Context that was passed in
     * first.
     */
    private static AppPreferences instance;

    private Context mContext;

    public AppPreferences() {

    }

    public static void setOaTime(String oaTime) {
        AppContext.saveString(OA_TIME_KEY, oaTime);
    }

    public static void setBoolean(String key, boolean bool) {
        // apply puts the change in memory at once and writes it to disk in the background, so a
        // read that follows sees the new value.
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putBoolean(key, bool);
        editor.apply();
    }

    /**
     * Replaces the whole file with the given properties. Context.getDir opens or creates the
     * private directory, and the file inside it uses the same CONFIG_FILE_NAME. Any failure is
     * printed and the call returns normally, so callers get no sign that nothing was written.
     */
    private void saveConfig(Properties properties) {
        FileOutputStream fos = null;
        try {
            File dirConf = mContext.getDir(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            File conf = new File(dirConf, CONFIG_FILE_NAME);
            fos = new FileOutputStream(conf);
            properties.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when store throws.
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public final static String REPAIR_GONGREN_KEY = "repair_gongren";
    public final static String REPAIR_PAIDAN_KEY = "repair_paidan";
    public final static String CAN_SWITCH_KEY = "can_switch";

    public static void setRepairGongren(boolean flag) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putBoolean(REPAIR_GONGREN_KEY, flag);
        editor.apply();
    }

    public static void setRepairPaidan(boolean flag) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putBoolean(REPAIR_PAIDAN_KEY, flag);
        editor.apply();
    }

    public static boolean isRepairGongren() {
        return AppApplication.getBooleanPref(REPAIR_GONGREN_KEY, false);
    }

    public static boolean isRepairPaidan() {
        return AppApplication.getBooleanPref(REPAIR_PAIDAN_KEY, false);
    }

    public static void setCanSwitch(boolean flag) {
        AppContext.saveBoolean(CAN_SWITCH_KEY, flag);
    }

    /**
     * Updates the stored uid and the in-memory AppContext.userId together so both agree; saveUser
     * does the same during a full login.
     */
    public static void setUid(int uid) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putInt(UID_KEY, uid);
        AppContext.userId = uid;
        editor.apply();
    }

    public static String getString(String key) {
        return AppApplication.getStringPref(key, "");
    }

    /**
     * Later calls ignore their Context argument and return the instance bound to the first one.
     * initDisplaySize needs that first Context to be an Activity.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences();
            instance.mContext = context;
        }
        return instance;
    }

    public void initDisplaySize() {
        // The flag defaults to true, so the first launch measures the screen; saving false
        // afterwards skips the measurement on later launches.
        boolean isFirst = AppApplication.getBooleanPref(FIRST_LAUNCH_KEY, true);
        if (isFirst) {
            DisplayMetrics dm = new DisplayMetrics();
            // Throws ClassCastException if the singleton was created with a Context that is not an
            // Activity.
            Activity activity = (Activity) mContext;
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            AppContext.saveInt(ANDROID_WIDTH_KEY, width);
            AppContext.saveInt(ANDROID_HEIGHT_KEY, height);
            AppContext.saveBoolean(FIRST_LAUNCH_KEY, false);
        }
    }

    public final static String DRAFT_KEY = "draft_key";
    /**
     * Same string as REPAIR_GONGREN_KEY, so both names address one stored boolean.
     */
    public static final String REPAIR_GONGREN_FLAG_KEY = "repair_gongren";

    /**
     * Returns an empty Properties when the file is missing or unreadable, because the exception is
     * caught and only printed. That is how the first setConfig starts from an empty set.
     */
    public Properties loadConfig() {
        Properties properties = new Properties();
        FileInputStream fis = null;
        try {
            File dirConf = mContext.getDir(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            // Resolves the same file that saveConfig writes, here by joining the directory path
            // and the separator.
            File conf = new File(dirConf.getPath() + File.separator + CONFIG_FILE_NAME);
            fis = new FileInputStream(conf);
            properties.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    public void setConfig(String key, String value) {
        // Reads and rewrites the whole file: other keys are kept and an existing key is
        // overwritten.
        Properties properties = loadConfig();
        properties.setProperty(key, value);
        saveConfig(properties);
    }

    public void putAllConfig(Properties properties) {
        Properties newProperties = loadConfig();
        // Incoming entries win over stored ones with the same key; stored keys that are absent
        // from the argument are kept.
        newProperties.putAll(properties);
        saveConfig(newProperties);
    }

    public final static String ANDROID_WIDTH_KEY = "android_width";
    public final static String ANDROID_HEIGHT_KEY = "android_height";

    public final static String UID_KEY = "uid";
    public final static String USER_AVATAR_KEY = "user_avater";
    public final static String HAS_ANALYSE_KEY = "has_analyse";
    public final static String HAS_CONSULT_KEY = "has_consult";
    public final static String COMPANY_KEY = "company";
    public final static String JOB_TYPE_KEY = "job_type";
    public final static String MANAGER_KEY = "manager";
    public final static String JOB_ID_KEY = "job_id";
    public final static String COMPANY_ID_KEY = "company_id";
    public static final String STATUS_KEY = "status";
    public final static String HOUSE_CODE_KEY = "house_code";
    public final static String ZONE_ID_KEY = "zone_id";
    public final static String MOBILE_KEY = "mobile";
    public final static String PASSWORD_KEY = "password";
    public final static String NAME_KEY = "name";
    public final static String LAST_FOLDER_KEY = "last_folder";

    public static final String FIRST_YS_KEY = "IsFirstYs";

    // 报事报修
    public static final String HJ_REPAIR_KEY = "hj_repair";
    public static final String HJ_EVENT_KEY = "hj_event";

    public static final String DKFW_KEY = "dkfw";

    public static final String GPS_X_KEY = "gps_x";
    public static final String GPS_Y_KEY = "gps_y";

    /**
     * Stores the string unchanged, unlike saveUser, which first passes a non-empty avatar through
     * StringUtils.buildAvatarUrl.
     */
    public static void setUserAvatar(String userAvatar) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putString(USER_AVATAR_KEY, userAvatar);
        editor.apply();
    }

    public static final String BIAOYANG_KEY = "biaoyang";
    public static final String TOUSU_KEY = "tousu";
    public static final String EXPRESS_KEY = "express";
    public static final String THROUGH_KEY = "through";

    public static String getUserAvatar() {
        return AppApplication.getStringPref(USER_AVATAR_KEY, "");
    }

    public static void setHasAnalyse(boolean setting) {
        AppContext.saveBoolean(HAS_ANALYSE_KEY, setting);
    }

    public static void setHasConsult(boolean setting) {
        AppContext.saveBoolean(HAS_CONSULT_KEY, setting);
    }

    public static int getHouseCode() {
        return AppApplication.getIntPref(HOUSE_CODE_KEY);
    }

    public static String getMobile() {
        return AppApplication.getStringPref(MOBILE_KEY, "");
    }

    public static String getOaTime() {
        return AppApplication.getStringPref(OA_TIME_KEY, "");
    }

    public static void setYlPaiGong(boolean isYlPaiGong) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putBoolean(IS_YL_PAIGONG_KEY, isYlPaiGong);
        editor.apply();
    }

    public static void setYlService(boolean isYlService) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putBoolean(IS_YL_SERVICE_KEY, isYlService);
        editor.apply();
    }

    public static boolean isYlService() {
        return AppApplication.getBooleanPref(IS_YL_SERVICE_KEY, false);
    }

    public static boolean isYlPaiGong() {
        return AppApplication.getBooleanPref(IS_YL_PAIGONG_KEY, false);
    }

    public static boolean hasAnalyse() {
        return AppApplication.getBooleanPref(HAS_ANALYSE_KEY, false);
    }

    public static boolean getBoolean(String key) {
        return AppApplication.getBooleanPref(key, false);
    }

    public static boolean hasConsult() {
        return AppApplication.getBooleanPref(HAS_CONSULT_KEY, false);
    }

    /**
     * Returns 0 when the key is absent; it suits the float entries that saveAddCutScores and
     * saveUser write.
     */
    public static float getFloat2(String key) {
        return AppApplication.getDefaultPrefs().getFloat(key, 0);
    }

    /**
     * All entries go into one editor and land together at the apply call at the end. Only the
     * can-switch flag is saved separately through AppContext, before that. AppContext.userId and
     * AppContext.loginFlag are refreshed from the same user, so the in-memory state matches what
     * is stored.
     */
    public static void saveUser(LoginEntity.User user, String password) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putInt(UID_KEY, user.getId());
        AppContext.userId = user.getId();
        editor.putInt(ZONE_ID_KEY, user.getZone_id());
        AppContext.loginFlag = user.getZone_id();
        editor.putInt(USER_TYPE_KEY, user.getType());
        editor.putInt(MANAGER_KEY, user.getManager());
        editor.putInt(JOB_ID_KEY, user.getJob_id());
        editor.putInt(JOB_TYPE_KEY, user.getJob_type());
        editor.putString(JOB_TYPE_NAME_KEY, user.getJob_type_name());
        editor.putString(NAME_KEY, user.getName());
        // A missing or empty avatar stores an empty string rather than leaving the previous user's
        // avatar behind.
        if (!StringUtils.isEmpty(user.getAvtar())) {
            editor.putString(USER_AVATAR_KEY, StringUtils.buildAvatarUrl(user.getAvtar()));
        } else {
            editor.putString(USER_AVATAR_KEY, "");
        }
        editor.putString(MOBILE_KEY, user.getMobile());
        // A null password keeps whatever password is already stored, so a login that supplies none
        // leaves the saved one intact.
        if (password != null)
            editor.putString(PASSWORD_KEY, password);
        editor.putString(COMPANY_KEY, user.getC_name());
        editor.putString(JOB_NAME_KEY, user.getJob_name());
        editor.putInt(COMPANY_ID_KEY, user.getCid());
        editor.putString(ZONE_KEY, user.getZ_name());
        editor.putString(RULE_URL_KEY, user.getRule_url());
        editor.putString(TOKEN_KEY, user.getToken());
        // Longitude goes under GPS_X_KEY and latitude under GPS_Y_KEY.
        editor.putFloat(GPS_X_KEY, user.getLng());
        editor.putFloat(GPS_Y_KEY, user.getLat());

        editor.putString(BIG_AREA_KEY, user.getBigArea());

        editor.putBoolean(HJ_REPAIR_KEY, user.isHj_repair());
        editor.putBoolean(HJ_EVENT_KEY, user.isHj_event());

        editor.putInt(DKFW_KEY, user.getDkfw());
        editor.putInt(BK_NUM_KEY, user.getBkNum());
        editor.putInt(IS_ONLY_KY_KEY, user.getIsOnlyKy());
        // 存储可切换
        setCanSwitch(user.getChange() == 1);
        editor.apply();
    }

    /**
     * Each score arrives as a string: null stores 0f, otherwise Float.parseFloat converts it, so
     * "3.5" becomes 3.5f. A non-numeric string throws NumberFormatException before apply, so none
     * of the six values from that call are saved.
     */
    public static void saveAddCutScores(LoginEntity.User user) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        if (user.getAvg_add_score() == null) {
            editor.putFloat(AVG_ADD_SCORE_KEY, 0f);
        } else {
            editor.putFloat(AVG_ADD_SCORE_KEY, Float.parseFloat(user.getAvg_add_score()));
        }

        if (user.getMin_add_score() == null) {
            editor.putFloat(MIN_ADD_SCORE_KEY, 0f);
        } else {
            editor.putFloat(MIN_ADD_SCORE_KEY, Float.parseFloat(user.getMin_add_score()));
        }

        if (user.getMax_add_score() == null) {
            editor.putFloat(MAX_ADD_SCORE_KEY, 0f);
        } else {
            editor.putFloat(MAX_ADD_SCORE_KEY, Float.parseFloat(user.getMax_add_score()));
        }

        if (user.getAvg_cut_score() == null) {
            editor.putFloat(AVG_CUT_SCORE_KEY, 0f);
        } else {
            editor.putFloat(AVG_CUT_SCORE_KEY, Float.parseFloat(user.getAvg_cut_score()));
        }

        if (user.getMin_cut_score() == null) {
            editor.putFloat(MIN_CUT_SCORE_KEY, 0f);
        } else {
            editor.putFloat(MIN_CUT_SCORE_KEY, Float.parseFloat(user.getMin_cut_score()));
        }

        if (user.getMax_cut_score() == null) {
            editor.putFloat(MAX_CUT_SCORE_KEY, 0f);
        } else {
            editor.putFloat(MAX_CUT_SCORE_KEY, Float.parseFloat(user.getMax_cut_score()));
        }
        editor.apply();
    }
}
