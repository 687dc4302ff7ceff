/*
 * Callback reporting either a successful int id or a failure.
 */
package app.callback;

public interface IdCallback {
    void onSuccess(int id);

    void onFailed();
}
