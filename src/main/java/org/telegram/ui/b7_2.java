package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * A screen with a list of items that work on a background task switches on or off (short name); a0
 * hands a result to the item's row, unless the screen has closed meanwhile.
 */
public abstract class b7_2 extends BaseFragment {
    public static void a0(b7_2 fragment, boolean on, long id, r6_2 row) {
        if (fragment.isFinished || row == null) {
            return;
        }
        row.a(id, on);
    }
}
