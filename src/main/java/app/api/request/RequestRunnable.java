/*
 * Carries one request's settings into its own fresh RequestConfig at construction. When a pool
 * thread runs it, the response type is passed to that config's execute.
 */
package app.api.request;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RequestRunnable<R> implements Runnable
{
     private RequestConfig config = new RequestConfig();
     private Type  type;

     public RequestRunnable(String url, Type type, Callback2<R> callback, HashMap<String,String> headers, HashMap<String,Object> params, String method, int timeout)
     {
         config.setUrl(url);
         config.setCallback(callback);
         config.setMethod(method);
         config.setHeaders(headers);
         config.setParams(params);
         config.setTimeout(timeout);
         this.type = type;
     }

     @Override
    public void run()
     {
         config.execute(this.type);
     }
}
