package screens;

import java.time.ZoneId;

/** The time zone dates are shown in: the device's. */
public final class TimeZones {
    private TimeZones() {
    }

    public static ZoneId current() {
        return ZoneId.systemDefault();
    }
}
