// Stand-in for okhttputils (the com.zhy.http.okhttp fork with the 4-argument onError; not served from Maven Central):
// only the members this app calls, handing on to OkHttp 3.
// onBefore, the parse result or the error all reach the callback on the main thread; parsing runs on
// OkHttp's thread. A response without a 2xx code is an error.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // onBefore is posted to the main thread, so it runs only after execute has returned;
        // okhttputils calls it synchronously inside execute, on the caller's thread, before it
        // enqueues the call.
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, ID);
                OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        sendError(callback, call, null, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                sendError(callback, call, response, new IOException("HTTP " + response.code()));
                                return;
                            }
                            final T result = callback.parseNetworkResponse(response, ID);
                            OkHttpUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(result, ID);
                                }
                            });
                        } catch (Exception e) {
                            sendError(callback, call, response, e);
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    private static <T> void sendError(final Callback<T> callback, final Call call, final Response response, final Exception e) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e, ID);
            }
        });
    }
}
