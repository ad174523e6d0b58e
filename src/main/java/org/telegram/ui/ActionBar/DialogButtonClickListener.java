package org.telegram.ui.ActionBar;

/** A {@link q1_2} whose method is named onButtonClick. */
public interface DialogButtonClickListener extends q1_2 {
    void onButtonClick(AlertDialog2 dialog, int which);

    @Override
    default void i(t1_2 dialog, int which) {
        onButtonClick(dialog instanceof AlertDialog2 ? (AlertDialog2) dialog : null, which);
    }
}
