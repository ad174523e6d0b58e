/*
 * Callback taking a string; ActionHandler calls it when the status is null.
 */
package app.actions;

public interface StringCallback {
    void onError(String str);
}
