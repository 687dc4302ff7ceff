/*
 * Callback that hands back a single int through onResult.
 */
package app.callback;

public interface IntCallback {
    void onResult(int i);
}
