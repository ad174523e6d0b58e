/*
 * Handles a dialog button click for an editor fragment. Action 0 only dismisses the fragment's
 * dialog; any other action first runs onConfirm and then dismisses it.
 */
package app.cyrimex;

import org.telegram.ui.ActionBar.AlertDialog2;

public final class DialogButtonListener implements org.telegram.ui.ActionBar.DialogButtonClickListener {
    public final int action;
    public final EditorFragment dialog;

    public DialogButtonListener(EditorFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(AlertDialog2 alertDialog2, int id) {
        switch (action) {
            case 0:
                this.dialog.dialog.dismiss();
                break;
            default:
                EditorFragment menuDialog = this.dialog;
                menuDialog.onConfirm();
                menuDialog.dialog.dismiss();
        }
    }
}
