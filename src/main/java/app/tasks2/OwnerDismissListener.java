/*
 * Clears the fragment's dialogShowing flag when a dialog closes. For any kind other than 0, it
 * also refocuses the input if restoreFocus was set, clearing that flag first so focus is restored
 * once per request.
 */
package app.tasks2;

import android.content.DialogInterface;

public final class OwnerDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final TasksFragment owner;

    public OwnerDismissListener(TasksFragment tasksFragment, int kind) {
        this.kind = kind;
        this.owner = tasksFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                this.owner.dialogShowing = false;
                return;
            default: {
                TasksFragment owner = this.owner;
                owner.dialogShowing = false;
                if (owner.restoreFocus) {
                    owner.restoreFocus = false;
                    owner.focusInput();
                }
                return;
            }
        }
    }
}
