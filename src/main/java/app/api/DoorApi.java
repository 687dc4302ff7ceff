/*
 * Sends door-event records and login requests to the API at ApiConfig's base address. Event logs
 * go out synchronously through HttpUtil.postJson as one JSON array, with the stored access token
 * in the query, and the parsed reply comes back to the caller. Login encodes its fields into a
 * query string with buildQuery and queues an asynchronous POST through Request2, which carries the
 * given callback.
 */
package app.api;

import device.sdk.Logger;
import device.sdk.OpenDoorRecord;
import app.api.request.Callback2;
import app.api.request.Request2;
import app.queue.AppUtils;
import app.base.AppApplication;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorApi
{
    /**
     * The result always starts with "?" and ends with "&", so an empty map gives "?" and
     * {account=a b} gives "?account=a+b&". HashMap sets no order for the pairs, and a null value
     * becomes the text "null".
     */
    private static String buildQuery(HashMap<String, Object> params)
    {
        StringBuffer builder = new StringBuffer();
        builder.append("?");


        for (Map.Entry<String, Object> entry: params.entrySet()){
            builder.append(encode(entry.getKey())+"="+encode(String.valueOf(entry.getValue()))+"&");
        }
        return builder.toString();
    }

    private static String encode(String value)
    {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static JSONObject addEventLogs(List<OpenDoorRecord> records) throws JSONException
    {
        JSONArray jsonArray = new JSONArray();
        String    accessToken = AppApplication.getStringPref("doormaster_sdk_accesstoken", null);
        // No request is made when there are no records or no stored token. A null result can
        // therefore mean nothing to send as well as a failed post.
        if(records!=null && records.size()>0       && accessToken!=null && accessToken.length()>0)
        {
            for(OpenDoorRecord record: records)
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("devSn", record.getDevSn());
                jsonObject.put("eventType", record.getEventType());
                jsonObject.put("terminalApplyType", 1); // fixed value
                jsonObject.put("terminalOsType", 1); // fixed value2
                jsonObject.put("eventTime", record.getEventTime());
                jsonArray.put(jsonObject);
            }
        }

        if(jsonArray.length()==0)
        {
            return null;
        }
        String url = ApiConfig.getBaseUrl() + "/appBluetoothSdk/addEventLog?accessToken=" + accessToken;
        return HttpUtil.postJson(url, jsonArray);
    }

    public static void login(String account, String appId, String appSecret, int accountType, Callback2<LoginResponse>  callback)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("account", account);
        params.put("appId", appId);
        params.put("appSecret", appSecret);
        params.put("accountType", accountType);
        String url = ApiConfig.getBaseUrl() +"/appUserSdk/login"+buildQuery(params);
        // The map is cleared after the URL is built, so the request gets an empty parameter map
        // and every login field travels only in the query string.
        params.clear();
        // the query carries the app secret, so only the path is logged
        Logger.debug("url:"+url.substring(0, url.indexOf('?')));
        // The anonymous TypeToken subclass keeps the generic type, which lets Gson build a
        // LoginResponse from the reply.
        Type type = new TypeToken<LoginResponse>(){}.getType();
        // The 10-second timeout replaces the builder's 20-second default. execute returns once the
        // task is queued, not when the reply arrives.
        new Request2.RequestBuilder2<LoginResponse>(url, type, callback).setParams(params).setMethod("POST").setTimeout(10000).execute();
    }
}
