package org.telegram.ui.Components;

/**
 * The schedule picker's delegate under its short name: told the date picked (unix time), the
 * repeat period (0 for none) and whether the message notifies. It answers the picker of
 * {@link AlertHelper} too, with no repeat.
 */
public interface m4_2 extends AlertHelper.ScheduleDelegate {
    void M(int scheduleDate, int repeatPeriod, boolean notify);

    @Override
    default void onSchedule(boolean notify, int scheduleDate) {
        M(scheduleDate, 0, notify);
    }
}
