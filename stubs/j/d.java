/*
 * Stand-in for the support library's cascading-menu entry: b, the menu shown at one level.
 */
package j;

public class d {
    public final k_2 b;

    public d(k_2 b) {
        this.b = b;
    }
}
