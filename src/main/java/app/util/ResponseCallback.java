/*
 * Splits a Retrofit string result into onSuccess for a non-null body and onFailed for a null body
 * or a transport failure.
 */
package app.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback implements Callback<String> {

  public abstract void onFailed();

  public abstract void onSuccess(String response);

  @Override
  public void onFailure(Call<String> call, Throwable t) {
    onFailed();
    AppLog.logError(t.getMessage());
  }

  @Override
  public void onResponse(Call<String> call, Response<String> response) {
    // A null body, which Retrofit also gives on a non-2xx status, takes the same onFailed path as
    // a network error.
    if (response.body() != null) {
      onSuccess(response.body());
    } else {
      onFailed();
    }
  }
}
