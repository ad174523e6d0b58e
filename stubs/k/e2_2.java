/*
 * Stand-in for the support library's menu hover listener.
 */
package k;

import android.view.MenuItem;

public interface e2_2 {
    /** The pointer left the item's menu. */
    void B(j.k_2 menu, MenuItem item);

    /** The pointer entered an item. */
    void s(j.k_2 menu, j.m_2 item);
}
