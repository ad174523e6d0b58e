package org.telegram.ui.ActionBar;

/**
 * Told of a tap on an {@link AlertDialog}'s button or item: the dialog and which one. Callers
 * override one of the two forms.
 */
public interface q1_2 {
    default void i(t1_2 dialog, int which) {
        i((AlertDialog) dialog, which);
    }

    default void i(AlertDialog dialog, int which) {
    }
}
