package app.dialogs;

import android.content.DialogInterface;

import app.tasks.TaskEditFragment;

/**
 * Hears a dialog close; kind picks the screen. Kind 1: the cloud task editor's due date picker may
 * open again. Kind 7: the same for the local task editor. Kind 9: the task lists screen may open
 * another list's options.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final int kind;

    public DialogDismissListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1) {
            ((TaskEditFragment) owner).dateDialogShown = false;
        } else if (kind == 7) {
            ((app.tasks2.TaskEditFragment) owner).dateDialogShown = false;
        } else if (kind == 9) {
            ((app.tasks2.TaskListsFragment) owner).dialogShowing = false;
        }
    }
}
