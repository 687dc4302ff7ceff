// Stand-in for okhttputils (the com.zhy.http.okhttp fork with the 4-argument onError; not served from Maven Central):
// only the members this app calls, handing on to OkHttp 3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    // progress runs from 0 to 1; total is the body length in bytes, or -1 when unknown.
    public void inProgress(float progress, long total, int id) {
    }

    // Runs on OkHttp's thread with a 2xx response.
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    // A message for the failure: the HTTP status when there was a response, else the exception's message.
    public String validateError(Exception e, Response response) {
        if (response != null) {
            return "HTTP " + response.code() + " " + response.message();
        }
        return e != null ? String.valueOf(e.getMessage()) : "";
    }
}
