package org.telegram.ui.ActionBar;

/** A {@link q1_2} under a readable name. */
public interface DialogButtonListener extends q1_2 {
    void onClick(AlertDialog2 dialog, int which);

    @Override
    default void i(t1_2 dialog, int which) {
        onClick(dialog instanceof AlertDialog2 ? (AlertDialog2) dialog : null, which);
    }
}
