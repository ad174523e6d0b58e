/*
 * Callback receiving a single value of any type.
 */
package app.tasks4;

public interface ValueListener {
    void onValue(Object obj);
}
