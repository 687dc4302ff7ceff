/*
 * Callback with one onRefresh hook that takes no arguments.
 */
package app.callback;

public interface ActionCallback {
    void onRefresh();
}
