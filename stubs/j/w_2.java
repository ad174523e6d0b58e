/*
 * Stand-in for the support library's menu presenter callback.
 */
package j;

public interface w_2 {
    /** The menu closed; allMenus when the whole chain did. */
    void c(k_2 menu, boolean allMenus);

    /** A sub-menu is opening; true when the callback took it. */
    boolean i1(k_2 subMenu);
}
