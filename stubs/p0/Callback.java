/*
 * Stand-in for androidx's shrunk callback of a view that is shown and hidden with an animation
 * (the app's shrunk copy of androidx; the names differ from the served library).
 */
package p0;

public interface Callback {
    void onShow();

    void onHide();
}
