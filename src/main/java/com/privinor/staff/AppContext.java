package com.privinor.staff;

import android.content.Context;
import android.content.SharedPreferences;

import b.b.g0;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import e.c.a.k.k.h_2;
import e.g.d.e_2;
import e.n.a.a.c.a_2;
import e.n.a.a.c.b_2;
import e.n.a.a.c.f_2;
import e.n.a.a.c.g_2;
import e.n.a.a.c.j_2;

import app.common.AppPreferences;
import app.base.AppApplication;
import app.network.api.ApiService;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import n.c.a.c_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Application subclass that holds process-wide state in static fields, so that state is lost when
 * the process dies and must be reloaded, as AppStart does for userId.
 */
public class AppContext extends AppApplication {
    public final static boolean DEBUG = false;
    // 频道
    public static final String CHANNEL_NAME = "wonderstaff_channel";
    static {
        // 设置全局默认的刷新头和刷新尾
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new b_2() {
            @Override
            @g0
            public g_2 a(@g0 Context context, @g0 j_2 layout) {
                layout.R(R.color.gray_divider, R.color.textColor);
                return new e.n.a.a.e.b_2(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new a_2() {
            @Override
            @g0
            public f_2 a(@g0 Context context, @g0 j_2 layout) {
                // The footer is built with the value 20, the same number as DEFAULT_PAGE_SIZE,
                // though the two are not linked in code.
                return new e.n.a.a.d.b_2(context).z(20.0F);
            }
        });
    }
    /**
     * Page size shared by the list screens. A page with fewer items than this is taken to mean
     * there is no more data.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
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
        // Set first so getInstance2() returns this instance once onCreate has started; it stays
        // null before then.
        instance2 = this;

        (ImageLoader.options = new e.c.a.o.h_2()).q(h_2.a);

        // A 20 second connect, read and write timeout. getApiService() returns null until this
        // runs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppPreferences.WUYE_API_URL)
                .client(new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build())
                .addConverterFactory(c_2.a())
                .build();
        apiService = retrofit.create(ApiService.class);
        // These fields receive colour ints from resources, not retry or request values, whatever
        // the names say.
        AppUtils.maxRetries = AppUtils.getColor(this, R.color.colorPrimary);
        AppUtils.retryCount = AppUtils.getColor(this, R.color.text_active_blue);
        AppUtils.requestCode = AppUtils.getColor(this, R.color.textColor);
        AppUtils.lastStatus = AppUtils.getColor(this, R.color.infoTextColor);
        AppUtils.pendingCount = AppUtils.getColor(this, R.color.red_l);
        AppLog.debugEnabled = DEBUG;
    }
    /**
     * A userId of 0 or less means logged out; AppStart applies the same test.
     */
    public boolean isLoggedIn() {
        return userId > 0;
    }
    public static e_2 createGson() {
        return new e.g.d.f_2().d();
    }
    /**
     * Parses a JSON array and returns its first element. An empty array makes get(0) throw
     * IndexOutOfBoundsException, and a null parse result throws NullPointerException.
     */
    public static Object parseFirstFromJson(String json, Type type) {
        e_2 gson = new e_2();
        return ((ArrayList) gson.o(json, type)).get(0);
    }
    @SuppressWarnings("SameParameterValue")
    public static void saveInt(String key, int i) {
        // apply() writes to disk asynchronously, so a value read back straight away comes from
        // memory while the disk write may still be pending.
        SharedPreferences.Editor editor = AppApplication.getDefaultPrefs().edit();
        editor.putInt(key, i);
        editor.apply();
    }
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
