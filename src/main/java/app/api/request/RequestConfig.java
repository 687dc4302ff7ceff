/*
 * Holds the settings of one HTTP call and runs it synchronously with HttpURLConnection, blocking
 * the calling thread until the reply is read. url, headers and params are used without null
 * checks, so they must all be set before execute; if one is missing, the exception ends up in
 * onError with status -1. execute builds the form-encoded query and sends it in the URL or the
 * body, depending on the method. It then passes either the response stream, or the status and
 * message, to a ResponseHandler made from the callback and the target type.
 */
package app.api.request;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one request, filled by RequestRunnable. execute sends it over HttpURLConnection
 * on the calling thread and hands the outcome to a ResponseHandler, which posts the callback to
 * the main thread.
 */
public class RequestConfig
{
    private String url;
    private Callback2 callback;
    private String method;
    private HashMap<String,String> headers;
    private HashMap<String,Object> params;
    /**
     * In milliseconds, used for both the connect and the read timeout; 0, the default, means no
     * timeout in HttpURLConnection.
     */
    private int timeout;

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setCallback(Callback2 callback)
    {
        this.callback = callback;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public void setHeaders(HashMap<String,String> headers)
    {
        this.headers = headers;
    }

    public void setParams(HashMap<String,Object> params)
    {
        this.params = params;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * The params are form-encoded: appended to the URL for GET, sent as the body otherwise. The
     * timeout applies to connecting and to reading. A 2xx reply is parsed into type; any other
     * status, or an exception (reported as status -1), goes to onError.
     */
    public void execute(Type type)
    {
        ResponseHandler handler = new ResponseHandler(callback, type);
        HttpURLConnection connection = null;
        try
        {
            String query = encodeParams();
            // Any method other than exactly "GET" (case-sensitive) is treated as having a body.
            boolean hasBody = !"GET".equals(method);
            String target = url;
            if (!hasBody && query.length() > 0)
            {
                // Uses & when the URL already has a query: url "a?x=1" with params {y: 2} becomes
                // "a?x=1&y=2".
                target += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            for (Map.Entry<String,String> header : headers.entrySet())
            {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (hasBody)
            {
                // setDoOutput must come before getOutputStream. The Content-Type is set after the
                // caller's headers, so it replaces any Content-Type they gave.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = connection.getOutputStream();
                os.write(query.getBytes("UTF-8"));
                os.close();
            }
            // Blocks until the status line arrives, or until the read timeout expires.
            int code = connection.getResponseCode();
            // Integer division keeps only 200-299: 204/100 is 2, while 302/100 is 3.
            if (code / 100 == 2)
            {
                handler.onResponse(connection.getInputStream());
            }
            else
            {
                handler.onError(code, connection.getResponseMessage());
            }
        }
        catch (Exception e)
        {
            // -1 marks a failure with no HTTP status, such as a bad URL, a refused connection or a
            // timeout.
            handler.onError(-1, e.getMessage());
        }
        finally
        {
            if (connection != null)
            {
                // Releases the connection on every path, success or failure.
                connection.disconnect();
            }
        }
    }

    private String encodeParams() throws Exception
    {
        StringBuilder builder = new StringBuilder();
        // HashMap iteration order, so the parameter order in the query is unspecified; an empty
        // map gives an empty string and no "?" is added.
        for (Map.Entry<String,Object> entry : params.entrySet())
        {
            if (builder.length() > 0)
            {
                builder.append('&');
            }
            // Values go through String.valueOf, so a null value is sent as the text "null";
            // URLEncoder turns spaces into "+".
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }
}
