/*
 * STAND-IN for androidx's fragment manager implementation under the app's shrunk name (no served
 * artifact carries it).
 */
package androidx.fragment.app;

public class c0_2 extends FragmentManager {
}
