/*
 * Builds Retrofit calls through the shared ApiService from AppContext and logs each request first.
 * Many methods join a root URL from AppPreferences to a relative path. Most send the string
 * "android" and the AppContext token, userName and userPhone as the wlgj_from, wlgj_version,
 * mobileModel and mobileOsVersion values, in that order. The signed and JSON builders also send
 * FP_TOKEN in a token header. Each method returns a Call that has not run yet; the caller executes
 * or enqueues it.
 */
package app.network.api;

import com.google.gson.Gson;
import com.privinor.staff.AppContext;
import com.privinor.staff.bean.BasePost;

import app.common.AppPreferences;
import app.util.AppLog;
import app.util.ParamUtil;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ApiClient {

    // Token sent in the "token" header of the signed requests
    private static final String FP_TOKEN = "YOUR_FP_TOKEN";

    /**
     * All request logging in this class goes through here under the "BaseApi" tag.
     */
    public static void logRequest(String text) {
        AppLog.logWithTag("BaseApi", text);
    }

    public static Call<String> getFromBaseUrl(String part) {
        logRequest("GET " + AppPreferences.API_BASE_URL + part);
        ApiService apiService = AppContext.getApiService();
        return apiService.getRaw(AppPreferences.API_BASE_URL + part, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    /**
     * The url goes to Retrofit unchanged, so it must be absolute or resolvable against the
     * service's base URL.
     */
    public static Call<String> getFromRawUrl(String url) {
        logRequest("GET " + AppPreferences.WUYE_API_URL + url);
        ApiService apiService = AppContext.getApiService();
        return apiService.getRaw(url, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    /**
     * The params become query parameters next to the four common ones; the url is used as given.
     */
    public static Call<String> getWithParams(String url, Map<String, String> params) {
        logRequest("GET " + AppPreferences.WUYE_API_URL + url + "?" + ParamUtil.toQueryString(params));
        ApiService apiService = AppContext.getApiService();
        return apiService.getWithQuery(url, params, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    public static Call<String> getWithParamsBase(String url, Map<String, String> params) {
        logRequest("GET " + AppPreferences.ZHYL_API_URL + url + "?" + ParamUtil.toQueryString(params));
        ApiService apiService = AppContext.getApiService();
        return apiService.getWithQuery(AppPreferences.ZHYL_API_URL + url, params, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    /**
     * Same query shape as getWithParams, plus the token header and the JSON headers declared on
     * getWithHeaders; this method targets OA_API_URL and getSignedBase targets OA_ROOT_URL.
     */
    public static Call<String> getSigned(String url, Map<String, String> params) {
        logRequest("GET " + AppPreferences.OA_API_URL + url + "?" + ParamUtil.toQueryString(params) + "&fp=1");
        ApiService apiService = AppContext.getApiService();
        String token = FP_TOKEN;
        return apiService.getWithHeaders(token, AppPreferences.OA_API_URL + url, params, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    public static Call<String> getSignedBase(String url, Map<String, String> params) {
        logRequest("GET " + AppPreferences.OA_ROOT_URL + url + "?" + ParamUtil.toQueryString(params) + "&fp=1");
        ApiService apiService = AppContext.getApiService();
        String token = FP_TOKEN;
        return apiService.getWithHeaders(token, AppPreferences.OA_ROOT_URL + url, params, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    /**
     * The params and the four common values travel as a URL-encoded form body; the query string
     * appears only in the log text.
     */
    public static Call<String> postWithParams(String url, Map<String, String> params) {
        logRequest("POST " + AppPreferences.API_BASE_URL + url + "?" + ParamUtil.toQueryString(params));
        ApiService apiService = AppContext.getApiService();
        return apiService.postForm(AppPreferences.API_BASE_URL + url, params, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    /**
     * Identical to postWithParams but rooted at ZHYL_API_URL.
     */
    public static Call<String> postWithParamsC(String url, Map<String, String> params) {
        logRequest("POST " + AppPreferences.ZHYL_API_URL + url + "?" + ParamUtil.toQueryString(params));
        ApiService apiService = AppContext.getApiService();
        return apiService.postForm(AppPreferences.ZHYL_API_URL + url, params, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    /**
     * Identical to postWithParams but rooted at SHOP_API_URL.
     */
    public static Call<String> postWithParamsE(String url, Map<String, String> params) {
        logRequest("POST " + AppPreferences.SHOP_API_URL + url + "?" + ParamUtil.toQueryString(params));
        ApiService apiService = AppContext.getApiService();
        return apiService.postForm(AppPreferences.SHOP_API_URL + url, params, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    /**
     * Sends only the params and file parts; unlike the other builders, it adds none of the common
     * values.
     */
    public static Call<String> uploadFile(Map<String, String> params, List<MultipartBody.Part> partList) {
        logRequest("POST " + AppPreferences.UPLOAD_URL);
        ApiService apiService = AppContext.getApiService();
        return apiService.uploadFile(AppPreferences.UPLOAD_URL, params, partList);
    }

    /**
     * Like postWithParams, but the url is not prefixed with any root.
     */
    public static Call<String> postWithParamsRaw(String url, Map<String, String> params) {
        logRequest("POST " + AppPreferences.WUYE_API_URL + url + "?" + ParamUtil.toQueryString(params));
        ApiService apiService = AppContext.getApiService();
        return apiService.postForm(url, params, "android", AppContext.token, AppContext.userName, AppContext.userPhone);
    }

    /**
     * Sets wlgj_from and wlgj_version on the caller's object before serializing, so both the JSON
     * and that object carry them afterward. The body is sent with a UTF-8 JSON media type and the
     * FP_TOKEN header.
     */
    public static Call<String> postJson(String url, BasePost params) {
        params.setWlgj_from("android");
        params.setWlgj_version(AppContext.token);
        ApiService apiService = AppContext.getApiService();
        Gson gson = new Gson();
        String json = gson.toJson(params);
        logRequest("POST " + AppPreferences.OA_API_URL + url + "?" + json + "&fp=1");
        AppLog.logError("json=" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return apiService.postJson(FP_TOKEN, AppPreferences.OA_API_URL + url, body);
    }
}
