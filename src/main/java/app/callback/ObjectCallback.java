/*
 * Callback that hands back one untyped Object through onResult.
 */
package app.callback;

public interface ObjectCallback {
    void onResult(Object obj);
}
