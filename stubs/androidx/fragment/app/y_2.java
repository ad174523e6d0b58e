/*
 * STAND-IN for androidx fragment internals under the app's shrunk names (no served artifact carries these names):
 * an intent sender launched for a result: a the id of the fragment that launched it, b its request code.
 */
package androidx.fragment.app;

public class y_2 {
    public final String a;
    public final int b;

    public y_2(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
