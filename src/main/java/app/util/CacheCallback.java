/*
 * Retrofit string callback that hands the raw result to a CacheListener: the body, possibly null,
 * on any response, or onError after logging on failure.
 */
package app.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CacheCallback implements Callback<String> {

    private CacheListener listener;

    public CacheCallback(CacheListener cacheInterface) {
        // Must be non-null, because both callbacks call it without a check.
        listener = cacheInterface;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        AppLog.logError(t.getMessage());
        listener.onError();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        listener.onLoaded(response.body());
    }

    public interface CacheListener {
        void onLoaded(String response);

        void onError();
    }
}
