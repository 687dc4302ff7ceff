// Stand-in for okhttputils (the com.zhy.http.okhttp fork with the 4-argument onError; not served from Maven Central):
// only the members this app calls, handing on to OkHttp 3. Callbacks run on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
