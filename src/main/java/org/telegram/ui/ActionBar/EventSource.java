/*
 * Extends the button-listener chain one more step: a click passes through onDialogAction to
 * onMenuAction and ends at onDialogClick, which does nothing unless overridden.
 */
package org.telegram.ui.ActionBar;

/** Another name of {@link DialogButtonListener}. */
public interface EventSource extends DialogButtonListener {
    @Override
    default void onDialogAction(AlertDialog2 dialog, int which) {
        onMenuAction(dialog, which);
    }

    default void onMenuAction(AlertDialog2 dialog, int which) {
        onDialogClick(dialog, which);
    }

    default void onDialogClick(AlertDialog2 dialog, int which) {
    }
}
