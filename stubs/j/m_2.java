/*
 * Stand-in for the support library's menu item: its id, and the sub-menu it opens, if any.
 */
package j;

public class m_2 {
    public int id;
    public boolean enabled = true;
    public d0_2 subMenu;

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
