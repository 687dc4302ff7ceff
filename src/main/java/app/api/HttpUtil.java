/*
 * Builds Apache HttpClient instances and posts a JSON array through one, returning the reply as a
 * JSON object. postJson gets a fresh client from createClient on each call, so posts share no
 * connection state. Every failure ends as a null result rather than an exception.
 */
package app.api;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil
{
    public static HttpClient createClient()
    {
        HttpParams params = new BasicHttpParams();
        // 设置一些基本参数
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
        HttpProtocolParams.setUseExpectContinue(params, true);

        // Connecting may take up to 10 s, and each read may wait up to 20 s before the request
        // fails.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 20000);

        // 只注册HTTPS模式，端口9099
        SchemeRegistry schReg = new SchemeRegistry();
        SocketFactory sf = TrustAllSocketFactory.createDefault();
        // No "http" scheme is registered, so a plain http URL makes execute throw, and postJson
        // turns that into null. An https URL that names no port is sent to 9099.
        schReg.register(new Scheme("https", sf,9099));

        // 使用线程安全的连接管理来创建HttpClient
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

        return new DefaultHttpClient(conMgr, params);
    }

    public static JSONObject postJson(String urlStr,JSONArray json){
        if (urlStr == null || json == null) {
            return null;
        }
        JSONObject doorobj = null;
        HttpClient client=null;
        client = createClient();
        HttpPost request = new HttpPost(urlStr);
        try {
            // The array's text is encoded as UTF-8 for the body.
            request.setEntity(new StringEntity(json.toString(),HTTP.UTF_8));
            HttpResponse response = client.execute(request);
            // A reply that is not a JSON object, such as a JSON array, throws here and yields
            // null, just as a network error does.
            doorobj =  new JSONObject(EntityUtils.toString(response.getEntity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return doorobj;
    }

}
