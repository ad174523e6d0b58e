package org.telegram.ui.Components;

/** Told the time picked in a schedule picker (first: the date in seconds, second: repeat period) and whether to notify. */
public interface ScheduleListener {
    void onSchedule(int first, int second, boolean notify);
}
