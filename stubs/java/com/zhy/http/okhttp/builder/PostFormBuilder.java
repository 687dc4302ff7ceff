// Stand-in for okhttputils (the com.zhy.http.okhttp fork with the 4-argument onError; not served from Maven Central):
// only the members this app calls, handing on to OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
    private String url;
    private Map<String, String> params;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    // The params go into a form body.
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
        }
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
