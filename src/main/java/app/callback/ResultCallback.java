/*
 * Callback reporting either a successful string response or a failure.
 */
package app.callback;

public interface ResultCallback {
    void onSuccess(String response);

    void onFailed();
}
