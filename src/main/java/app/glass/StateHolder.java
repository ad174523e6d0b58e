/*
 * Lets a painter supply its own drawable, or be told about a new one.
 */
package app.glass;


public interface StateHolder {
    default void onBind(BackgroundDrawable state) {
    }

    BackgroundDrawable getState();
}
