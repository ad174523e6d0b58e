package org.telegram.ui.ActionBar;

import android.view.KeyEvent;

/** Told of each key event that reaches a popup's layout. */
public interface e1_2 {
    void k(KeyEvent event);
}
