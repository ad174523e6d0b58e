/*
 * STAND-IN for androidx's activity result callback under the app's shrunk name (no served artifact
 * carries it): e is given the result.
 */
package androidx.activity.result;

public interface b_2 {
    void e(Object result);
}
