/*
 * Stand-in for the support library's menu (appcompat is not served on Maven Central): a menu that
 * may sit under a parent, and closes with its root. As an android.view.Menu (handed to a window's
 * callback) it holds no items of its own: adding gives no item, and it finds none.
 */
package j;

public class k_2 implements android.view.Menu {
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
    @Override public android.view.MenuItem add(CharSequence title) { return null; }
    @Override public android.view.MenuItem add(int titleRes) { return null; }
    @Override public android.view.MenuItem add(int groupId, int itemId, int order, CharSequence title) { return null; }
    @Override public android.view.MenuItem add(int groupId, int itemId, int order, int titleRes) { return null; }
    @Override public android.view.SubMenu addSubMenu(CharSequence title) { return null; }
    @Override public android.view.SubMenu addSubMenu(int titleRes) { return null; }
    @Override public android.view.SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return null; }
    @Override public android.view.SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return null; }
    @Override public int addIntentOptions(int groupId, int itemId, int order, android.content.ComponentName caller, android.content.Intent[] specifics, android.content.Intent intent, int flags, android.view.MenuItem[] outSpecificItems) { return 0; }
    @Override public void removeItem(int id) { }
    @Override public void removeGroup(int groupId) { }
    @Override public void clear() { }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { }
    @Override public void setGroupVisible(int group, boolean visible) { }
    @Override public void setGroupEnabled(int group, boolean enabled) { }
    @Override public boolean hasVisibleItems() { return false; }
    @Override public android.view.MenuItem findItem(int id) { return null; }
    @Override public int size() { return 0; }
    @Override public android.view.MenuItem getItem(int index) { throw new IndexOutOfBoundsException(); }
    @Override public void close() { c(true); }
    @Override public boolean performShortcut(int keyCode, android.view.KeyEvent event, int flags) { return false; }
    @Override public boolean isShortcutKey(int keyCode, android.view.KeyEvent event) { return false; }
    @Override public boolean performIdentifierAction(int id, int flags) { return false; }
    @Override public void setQwertyMode(boolean isQwerty) { }
}
