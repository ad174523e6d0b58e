/*
 * STAND-IN for androidx's live data observer under the app's shrunk name (no served artifact
 * carries it): E is given each new value.
 */
package androidx.lifecycle;

public interface a0_2 {
    void E(Object value);
}
