package app.support;

import java.util.Calendar;

import app.settings.Settings2;

public abstract class SeasonalWindow {

    /**
     * Zero means never checked, which forces a calendar check on the next call.
     */
    public static volatile long lastCheckMillis = 0L;

    public static volatile boolean inSeason = false;

    // True from Dec 20 to Jan 10 (rechecked at most once a minute) or when the setting forces it on.
    public static boolean isInSeason() {
        if (Settings2.canUseNY.isEnabled()) {
            return true;
        }
        long now = System.currentTimeMillis();
        long lastCheck = lastCheckMillis;
        // A clock set backwards also forces a recheck.
        if (lastCheck == 0L || now - lastCheck >= 60000L || now < lastCheck) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            // Fields 2 and 5 are MONTH and DAY_OF_MONTH. Months are zero-based, so 11 is December.
            int month = calendar.get(2);
            int day = calendar.get(5);
            inSeason = month == 11 && day >= 20 || month == 0 && day <= 10;
            lastCheckMillis = now;
        }
        return inSeason;
    }
}
