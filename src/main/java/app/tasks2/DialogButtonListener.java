/*
 * Handles the two bottom buttons of SchedulePickerDialog: kind 0 confirms and any other kind
 * cancels. Both paths set the dialog's shared dismissing flag before dismissing. Once either
 * button has acted, further taps on either one report nothing.
 */
package app.tasks2;

import android.view.View;

import app.folders.FolderUtils;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final ScheduleCallbacks listener;
    public final SchedulePickerDialog dialog;

    public DialogButtonListener(SchedulePickerDialog schedulePickerDialog, ScheduleCallbacks scheduleCallbacks, int kind) {
        this.kind = kind;
        this.dialog = schedulePickerDialog;
        this.listener = scheduleCallbacks;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SchedulePickerDialog schedulePickerDialog = this.dialog;
        ScheduleCallbacks scheduleCallbacks = this.listener;
        switch (kind) {
            case 0:
                // Confirm does nothing while selectedTime fails FolderUtils.isValidTimestamp, and
                // the dismissing flag is left unset so a later valid tap still works. The callback
                // runs after dismiss and receives the time held at that moment.
                if (FolderUtils.isValidTimestamp(schedulePickerDialog.selectedTime) && !schedulePickerDialog.dismissing) {
                    schedulePickerDialog.dismissing = true;
                    schedulePickerDialog.dismiss();
                    scheduleCallbacks.onTimeSelected(schedulePickerDialog.selectedTime);
                    return;
                }
                return;
            default:
                // Cancel has no validity condition, only the dismissing guard.
                if (!schedulePickerDialog.dismissing) {
                    schedulePickerDialog.dismissing = true;
                    schedulePickerDialog.dismiss();
                    scheduleCallbacks.onCancel();
                    return;
                }
                return;
        }
    }
}
