package org.telegram.ui.ActionBar;

/** Told of a tap on an {@link AlertDialog}'s button or item: the dialog and which one. */
public interface q1_2 {
    void i(t1_2 dialog, int which);
}
