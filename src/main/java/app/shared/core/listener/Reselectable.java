/*
 * Callers invoke onReselected; what it does is left to each page.
 */
package app.shared.core.listener;

/**
 * A tab page that reacts when its already selected tab is tapped again.
 */
public interface Reselectable {
    void onReselected();
}
