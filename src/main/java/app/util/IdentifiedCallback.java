/*
 * Retrofit string callback that carries an int id fixed at construction, which onSuccess and
 * onFailed implementations can read through getId. A non-null body goes to onSuccess; a null body
 * or a transport failure goes to onFailed.
 */
package app.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * callback with an id
 */
public abstract class IdentifiedCallback implements Callback<String> {

    private int id;

    public IdentifiedCallback(int pid) {
        this.id = pid;
    }

    public int getId() {
        return id;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        AppLog.logError(t.getMessage());
        onFailed();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Every body, including null, is logged at error level before dispatch.
        AppLog.logError("ret:" + response.body());
        if (response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailed();
        }
    }

    public abstract void onSuccess(String response);

    public abstract void onFailed();
}
