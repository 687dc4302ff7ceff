/*
 * Implements the update library's HttpManager on top of OkHttpUtils, so the update checker can
 * fetch version information and download a new package. Each method builds an OkHttpUtils request,
 * runs it asynchronously and relays the library's callback events to the Callback or FileCallback
 * passed in. Failures go through validateError, together with the exception and the response,
 * before they reach the update callback.
 */
package com.privinor.staff.util;

import androidx.annotation.NonNull;

import com.vector.update_app.HttpManager;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 版本检测刷新的工具类
 */
public class UpdateAppHttpUtil implements HttpManager {

    //从服务端获取最新版的更新信息
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
        // GET with the params map attached to the request; the response body arrives as a String
        // and is handed to the callback unchanged.
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // validateError combines the exception and the response into the single value that
                // the update callback's onError receives.
                callback.onError(validateError(e, response));
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onResponse(response);

            }
        });
    }

    //下载更新文件
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        // FileCallBack writes the body into the file fileName under the directory path; this
        // request sends no params.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callback.onError(validateError(e, response));
            }

            @Override
            public void onBefore(okhttp3.Request request, int id) {
                super.onBefore(request, id);
                // The parent onBefore runs first, then the update callback is told that the
                // download is starting.
                callback.onBefore();
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onResponse(response);
            }
        });

    }

    //获取服务端更新数据
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
        // Same flow as asyncGet, but the params map is sent with a POST request.
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callback.onError(validateError(e, response));
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onResponse(response);
            }

        });
    }
}
