/*
 * Queues a request built with a fluent builder. execute constructs a Request2, whose constructor
 * copies the builder's fields into a RequestRunnable, wraps it in a FutureTask and submits it to
 * the shared RequestExecutor. The Request2 object exposes no members, so there is nothing to wait
 * on or cancel.
 */
package app.api.request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.FutureTask;

public class Request2
{

    public static class RequestBuilder2<R>
    {
        private String method = "GET";
        private int    timeout = 20000;
        private HashMap<String,Object> params = new HashMap<String,Object>();
        /**
         * No setter fills this map, so requests built here carry it empty.
         */
        private HashMap<String,String>  headers = new HashMap<String,String>();
        private String url;
        private Callback2<R> callback;
        private Type type;

        public  RequestBuilder2(String url, Type type, Callback2<R> callback)
        {
            this.url = url;
            this.type = type;
            this.callback = callback;
        }

        /**
         * These raw-typed static accessors let the private Request2 constructor read the builder's
         * fields.
         */
        public static String getUrl(RequestBuilder2 builder)
        {
            return builder.url;
        }

        public static Type getType(RequestBuilder2 builder)
        {
            return builder.type;
        }

        public static Callback2 getCallback(RequestBuilder2 builder)
        {
            return builder.callback;
        }

        public static HashMap getHeaders(RequestBuilder2 builder)
        {
            return builder.headers;
        }

        public static HashMap getParams(RequestBuilder2 builder)
        {
            return builder.params;
        }

        public static String getMethod(RequestBuilder2 builder)
        {
            return builder.method;
        }

        public static int getTimeout(RequestBuilder2 builder)
        {
            return builder.timeout;
        }

        public  RequestBuilder2  setTimeout(int timeout)
        {
            this.timeout = timeout;
            return this;
        }

        public RequestBuilder2  setMethod(String  method)
        {
            this.method = method;
            return this;
        }

        public RequestBuilder2  setParams(HashMap<String,Object>  params)
        {
            // The caller's own map is stored, not a copy of it.
            this.params = params;
            return this;
        }

        public  Request2   execute()
        {
            return new Request2(this);
        }
    }

    private Request2(RequestBuilder2 builder)
    {
        RequestRunnable<?> runnable = new RequestRunnable(RequestBuilder2.getUrl(builder), RequestBuilder2.getType(builder), RequestBuilder2.getCallback(builder), RequestBuilder2.getHeaders(builder),  RequestBuilder2.getParams(builder),  RequestBuilder2.getMethod(builder), RequestBuilder2.getTimeout(builder));
        // submit blocks the calling thread when ten tasks already wait in the executor's hand-off
        // queue, so execute can stall its caller.
        RequestExecutor.getInstance().submit( new  FutureTask(runnable, null)  );
    }
}
