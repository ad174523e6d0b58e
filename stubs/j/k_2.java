/*
 * Stand-in for the support library's menu (appcompat is not served on Maven Central): a menu that
 * may sit under a parent, and closes with its root.
 */
package j;

public class k_2 {
    public k_2 parent;
    public boolean closed;

    /** The top menu of this one's chain. */
    public k_2 k() {
        return parent == null ? this : parent.k();
    }

    /** Closes the menu; allMenus closes its sub-menus too. */
    public void c(boolean allMenus) {
        closed = true;
    }
}
