/*
 * Application subclass that sets up process-wide services once and holds the signed-in user's
 * session in public static fields. Its static block registers SmartRefreshLayout's default header
 * and footer when the class loads. onCreate then records the instance, sets Glide's shared request
 * options, builds the Retrofit ApiService and copies colour ints into AppUtils. getApiService and
 * getInstance2 return null until onCreate has run, and each save helper writes one value to the
 * default SharedPreferences.
 */
package com.privinor.staff;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.common.AppPreferences;
import app.base.AppApplication;
import app.network.api.ApiService;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class AppContext extends AppApplication {
    /**
     * Copied into AppLog.debugEnabled at the end of onCreate, so this constant alone switches
     * logging.
     */
    public final static boolean DEBUG = false;
    // 频道
    public static final String CHANNEL_NAME = "wonderstaff_channel";
    static {
        // 设置全局默认的刷新头和刷新尾
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The static block runs when AppContext loads, before onCreate, so these creators are
            // in place for every SmartRefreshLayout created later that has no header or footer of
            // its own.
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Sets the layout's primary colours from the divider and text colour resources
                // each time a header is built.
                layout.setPrimaryColorsId(R.color.gray_divider, R.color.textColor);
                return new com.scwang.smartrefresh.layout.header.ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // setDrawableSize returns the footer itself, so the sized footer can be returned
                // as is.
                return new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }
    /**
     * Page size shared by the list screens: BaseRecyclerFragment treats a page shorter than this
     * as the last one.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * 0 means no user; isLoggedIn and AppStart's routing both test userId > 0.
     */
    public static int userId = 0;
    public static int loginFlag;
    public static String token = "";
    public static String userName = "";
    public static String userPhone = "";
    public static int dataVersion = 1;
    public static String userAvatar = "";
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static double latitude = 0;
    public static double longitude = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance2 returns this Application from here on.
        instance2 = this;

        (ImageLoader.options = new com.bumptech.glide.request.RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL);

        // Every call gets 20-second connect, read and write timeouts, and the scalars converter
        // delivers response bodies as String or primitive values rather than parsed objects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppPreferences.WUYE_API_URL)
                .client(new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        // Colour ints from resources.
        AppUtils.colorPrimary = AppUtils.getColor(this, R.color.colorPrimary);
        AppUtils.textActiveBlue = AppUtils.getColor(this, R.color.text_active_blue);
        AppUtils.textColor = AppUtils.getColor(this, R.color.textColor);
        AppUtils.infoTextColor = AppUtils.getColor(this, R.color.infoTextColor);
        AppUtils.redLight = AppUtils.getColor(this, R.color.red_l);
        AppLog.debugEnabled = DEBUG;
    }
    public boolean isLoggedIn() {
        return userId > 0;
    }
    public static Gson createGson() {
        return new com.google.gson.GsonBuilder().create();
    }
    public static Gson getGson() {
        return createGson();
    }
    /**
     * Parses json as the given type, which must deserialize to an ArrayList, and returns its first
     * element; an empty array throws IndexOutOfBoundsException and a non-list result a
     * ClassCastException.
     */
    public static Object parseFirstFromJson(String json, Type type) {
        Gson gson = new Gson();
        return ((ArrayList) gson.fromJson(json, type)).get(0);
    }
    @SuppressWarnings("SameParameterValue")
    public static void saveInt(String key, int i) {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // all four save helpers follow this pattern.
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putInt(key, i);
        editor.apply();
    }
    /**
     * putLong unboxes the Long, so passing null throws NullPointerException.
     */
    @SuppressWarnings("SameParameterValue")
    public static void saveLong(String key, Long aLong) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putLong(key, aLong);
        editor.apply();
    }
    @SuppressWarnings("SameParameterValue")
    public static void saveBoolean(String key, boolean aBoolean) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putBoolean(key, aBoolean);
        editor.apply();
    }
    public static void saveString(String key, String s) {
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putString(key, s);
        editor.apply();
    }

    private static ApiService apiService;
    public static ApiService getApiService() {
        return apiService;
    }
    private static AppContext instance2;
    public static AppContext getInstance2() {
        return instance2;
    }
}
