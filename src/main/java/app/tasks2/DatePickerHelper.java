/*
 * Serves the day wheel of SchedulePickerDialog as its label formatter, and serves all three wheels
 * as their value-change listener. Day values are offsets in days from the dialog's epochDate.
 * Labels compare that date with the dialog's today. Any wheel change rebuilds selectedTime from
 * the current positions of all three wheels and then calls the dialog's refreshState.
 */
package app.tasks2;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.HashMap;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.ma0;
import org.telegram.ui.Components.oa0;
import org.telegram.ui.Components.qa0;

public final class DatePickerHelper implements ma0, oa0 {
    public final SchedulePickerDialog dialog;

    public DatePickerHelper(SchedulePickerDialog schedulePickerDialog) {
        this.dialog = schedulePickerDialog;
    }

    /**
     * Index N names the date N days after epochDate. Today and tomorrow get fixed strings. Other
     * dates use a pattern without the year when they fall in today's year and one with the year
     * otherwise, so a date in the next calendar year always shows its year.
     */
    @Override
    public String e(int index) {
        SchedulePickerDialog schedulePickerDialog = this.dialog;
        LocalDate localDate = schedulePickerDialog.epochDate.plusDays((long) index);
        LocalDate today = schedulePickerDialog.today;
        String pattern;
        HashMap formatCache = TaskDateUtils.formatCache;
        if (localDate.equals(today)) {
            return LocaleController.N0(2131741433, null);
        }
        if (localDate.equals(today.plusDays(1))) {
            return LocaleController.N0(2131741432, null);
        }
        if (localDate.getYear() == today.getYear()) {
            pattern = "EEEMMMd";
        } else {
            pattern = "yEEEMMMd";
        }
        return TaskDateUtils.formatWithPattern(TaskDateUtils.toEpochSecondNoon(localDate), pattern);
    }

    @Override
    public void p(qa0 picker, int value) {
        SchedulePickerDialog schedulePickerDialog = this.dialog;
        // Both the wheel that fired and its value are ignored, and all three wheels are read, so
        // the result is the same whichever one moved. Example: day 19000, hour 9 and minute 30
        // give 09:30 in the dialog zone on the date 19000 days after epochDate, stored as epoch
        // seconds.
        schedulePickerDialog.selectedTime = ZonedDateTime.of(schedulePickerDialog.epochDate.plusDays((long) schedulePickerDialog.dayPicker.getValue()), LocalTime.of(schedulePickerDialog.hourPicker.getValue(), schedulePickerDialog.minutePicker.getValue(), 0), schedulePickerDialog.zone).toEpochSecond();
        schedulePickerDialog.refreshState();
    }
}
