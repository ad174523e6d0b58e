/*
 * Stand-in for a slider's change listener under the app's shrunk name (no served artifact carries
 * it): G gets the value and how it changed, g0 a value of one thumb of a range (with its slider c_2).
 */
package pd;

public interface b_2 {
    /** An on/off animator's listener hears only g0. */
    default void G(float value, int source) {
    }

    void g0(int thumb, float value, float secondValue, c_2 slider);
}
