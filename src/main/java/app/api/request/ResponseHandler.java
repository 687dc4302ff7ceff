/*
 * Delivers a request's outcome to a Callback2. onResponse reads the whole stream and parses it
 * with Gson into the given type on the calling thread, then posts onSuccess through TaskRunner.
 * onError posts onError the same way, so the callback runs wherever TaskRunner runs its tasks.
 */
package app.api.request;

import app.thread.TaskRunner;
import app.thread.task.Task2;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;

public class ResponseHandler<R>
{
    private Callback2<R>  callback;
    private Type type;

    public ResponseHandler(Callback2<R> callback, Type type) {
        this.callback = callback;
        this.type = type;
    }

    /**
     * A read error is thrown on, so that RequestConfig reports it through onError.
     */
    private String   readStream(InputStream is)
    {
        // Reads in 1 KB chunks until read returns -1, and leaves the stream open for its owner to
        // close.
        byte[] buf = new byte[1024];
        ByteArrayOutputStream strbuf = new ByteArrayOutputStream();
        int    n = 0;
        try
        {
            while (-1 != (n=is.read(buf)))
            {
                strbuf.write(buf,0,n);
            }
        }
        catch(Exception e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
        // toString decodes the collected bytes with the platform default charset.
        return strbuf.toString();
    }

    private R  parse(InputStream is)
    {
        String strJson =  readStream(is);
        Gson gson = new Gson();
        return (R)gson.fromJson(strJson, type);
    }

    public void onError(final int  code, final String  msg)
    {
        TaskRunner.post(new Task2(){
            public void call()
            {
                callback.onError(code, msg);
            }
        });
    }

    public void  onResponse(final InputStream is)
    {
        // Parsing happens before anything is posted, so a read or parse failure throws to the
        // caller and no callback is posted from here.
        final R    response = parse(is);
        TaskRunner.post(new Task2(){
            public void call()
            {
                callback.onSuccess(response);
            }
        });
    }
}
