package org.telegram.messenger.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A date format for one pattern and locale that can be used from any thread. */
public class FastDateFormat {
    public final String pattern;
    public final Locale locale;

    public FastDateFormat(String pattern, Locale locale) {
        this.pattern = pattern;
        this.locale = locale;
    }

    public String format(long time) {
        return new SimpleDateFormat(pattern, locale).format(new Date(time));
    }
}
