/*
 * Receives the outcome of SchedulePickerDialog: onTimeSelected gets the chosen time in epoch
 * seconds on confirm, and onCancel runs on the cancel button.
 */
package app.tasks2;

public interface ScheduleCallbacks {
    void onCancel();

    void onTimeSelected(long time);
}
