/*
 * Sends three callbacks into one TaskEditFragment: a picked Assignee becomes its contact and the
 * save state is refreshed; a dialog button dismisses the dialog and ends editing; an operation
 * result clears the deleting flag and either shows the error or ends editing.
 */
package app.tasks2;

import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.DialogButtonListener;

import app.legacyimport.Assignee;
import app.actions2.ResultHandler;
import app.folders.StatusCode;

public final class HostCallbacks implements DialogButtonListener, MessageIdGenerator, ResultHandler {
    public final TaskEditFragment host;

    public HostCallbacks(TaskEditFragment host) {
        this.host = host;
    }

    @Override
    public void onSelected(Assignee selected) {
        TaskEditFragment f = this.host;
        f.contact = selected;
        f.refreshSaveState();
    }

    @Override
    public void onAction(AlertDialog2 dialog, int conf) {
        TaskEditFragment f = this.host;
        dialog.dismiss();
        f.finishEditing();
    }

    @Override
    public void onResult(Object _void, StatusCode err) {
        TaskEditFragment f = this.host;
        f.deleting = false;
        // The deleting flag is cleared even when the fragment is already destroyed or closed;
        // nothing else happens in that case.
        if (f.destroyed || f.closed) return;
        f.updateSaveEnabled();
        if (err != null) {
            int code = err.code;
            // Error code 5 is treated like success and ends editing. Code 2 first switches to view
            // mode and then shows a hint, as any other code does, and editing stays open.
            if (code != 5) {
                if (code == 2) f.switchToViewMode();
                DialogHelper.showItemHint(f, err, f.observer.getState(), 200);
                return;
            }
        }
        f.finishEditing();
    }
}
