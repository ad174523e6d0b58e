/*
 * Callback that takes one primitive long, usable as a lambda target.
 */
package app.cyrimex;

public interface LongCallback {
    void run(long value);
}
