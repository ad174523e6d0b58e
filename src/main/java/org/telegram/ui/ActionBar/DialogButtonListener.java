package org.telegram.ui.ActionBar;

/** A {@link q1_2} under a readable name; callers override onClick or onAction. */
public interface DialogButtonListener extends q1_2 {
    default void onClick(AlertDialog2 dialog, int which) {
        onAction(dialog, which);
    }

    default void onAction(AlertDialog2 dialog, int which) {
        onDialogAction(dialog, which);
    }

    default void onDialogAction(AlertDialog2 dialog, int which) {
    }

    @Override
    default void i(t1_2 dialog, int which) {
        onClick(dialog instanceof AlertDialog2 ? (AlertDialog2) dialog : null, which);
    }
}
