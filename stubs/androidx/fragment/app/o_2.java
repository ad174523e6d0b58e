/*
 * STAND-IN for androidx fragment internals under the app's shrunk names (no served artifact carries these names):
 * the fragment controller of a host; d is its fragment manager.
 */
package androidx.fragment.app;

public class o_2 {
    public final b0_2 d;

    public o_2(b0_2 d) {
        this.d = d;
    }
}
