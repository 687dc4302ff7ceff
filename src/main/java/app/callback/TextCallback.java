/*
 * Callback that hands back a single string through onResult.
 */
package app.callback;

public interface TextCallback {
    void onResult(String text);
}
