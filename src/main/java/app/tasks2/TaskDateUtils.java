/*
 * Static helpers that turn epoch seconds and LocalDates into localized text. formatRelativeDate
 * chooses a format skeleton based on how the date relates to today, then hands it to
 * formatWithPattern. formatWithPattern resolves the skeleton to a pattern for the app locale and
 * keeps one SimpleDateFormat per skeleton, locale and zone in the shared formatCache. The
 * LocalDate helpers fix each day at noon in the system zone.
 */
package app.tasks2;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.telegram.messenger.LocaleController;

public abstract class TaskDateUtils {
    public static final HashMap<String, SimpleDateFormat> formatCache = new HashMap<>();

    /**
     * Upper-cases the first code point rather than the first char, so a leading surrogate pair
     * stays intact; null or empty input gives "".
     */
    public static String capitalize(final String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        final int first = value.codePointAt(0);
        return new String(Character.toChars(Character.toUpperCase(first)))
                + value.substring(Character.charCount(first));
    }

    /**
     * Only Uzbek and Russian get their own locale; any other language, a missing locale, or an
     * exception while reading it gives Locale.US.
     */
    public static Locale getAppLocale() {
        String lang = null;
        try {
            final var locale = LocaleController.F0().y;
            if (locale != null) {
                lang = locale.getLanguage();
            }
        } catch (final Exception ignored) {
        }
        if ("uz".equals(lang)) {
            return new Locale("uz", "UZ");
        }
        if ("ru".equals(lang)) {
            return new Locale("ru", "RU");
        }
        return Locale.US;
    }

    public static String formatRelativeDate(final long unixSeconds, final long nowSeconds) {
        final boolean is24h = LocaleController.c0;
        final ZoneId zone = getSystemZone();
        final LocalDate date = Instant.ofEpochSecond(unixSeconds).atZone(zone).toLocalDate();
        final LocalDate today = Instant.ofEpochSecond(nowSeconds).atZone(zone).toLocalDate();
        // Today and tomorrow get a day word plus the time. For example, tomorrow at 9:30 in
        // 12-hour mode uses skeleton hmma and reads like "<tomorrow>, 9:30 AM". Every other date,
        // past days included, falls through to the month and day forms below, which add the year
        // only when it differs from today's.
        if (date.equals(today) || date.equals(today.plusDays(1))) {
            final String time = formatWithPattern(unixSeconds, is24h ? "HHmm" : "hmma");
            final boolean isToday = date.equals(today);
            final String d = LocaleController.N0(
                    isToday ? 2131741433 : 2131741432, null);
            return d + ", " + time;
        }
        if (date.getYear() == today.getYear()) {
            return formatWithPattern(unixSeconds, is24h ? "MMMdHHmm" : "MMMdhmma");
        }
        return formatWithPattern(unixSeconds, is24h ? "yMMMdHHmm" : "yMMMdhmma");
    }

    public static String formatWithPattern(final long unixSeconds, final String skeleton) {
        final var locale = getAppLocale();
        final var tz = TimeZone.getDefault();
        // The key includes the locale and the zone ID, so changing either one builds a new
        // formatter instead of reusing one with old settings.
        final String key = skeleton + "|" + locale + "|" + tz.getID();
        var fmt = formatCache.get(key);
        if (fmt == null) {
            String pattern;
            try {
                // If the pattern lookup throws, the skeleton itself is used as the pattern.
                pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, skeleton);
            } catch (final Exception ignored) {
                pattern = skeleton;
            }
            fmt = new SimpleDateFormat(pattern, locale);
            fmt.setTimeZone(tz);
            formatCache.put(key, fmt);
        }
        return fmt.format(new Date(unixSeconds * 1000L));
    }

    public static long toEpochSecondNoon(final LocalDate date) {
        // Noon rather than midnight keeps the instant on the given date even on days when a zone
        // shift skips or repeats midnight.
        return ZonedDateTime.of(date.atTime(12, 0), getSystemZone()).toEpochSecond();
    }

    /** The date's noon in the system zone, as a Date. */
    public static Date toDate(final LocalDate date) {
        return new Date(toEpochSecondNoon(date) * 1000L);
    }

    /** formatWithPattern for a Date. */
    public static String formatDate(final Date date, final String skeleton) {
        return formatWithPattern(date.getTime() / 1000L, skeleton);
    }

    public static String formatTaskCount(final int count) {
        // Zero gets its own string instead of the plural form.
        return count == 0 ? LocaleController.N0(2131741544, null)
                : LocaleController.G(count, "ZG_tasks_calendar_taskCount");
    }

    public static ZoneId getSystemZone() {
        try {
            // Falls back to UTC if the default zone cannot be determined.
            return ZoneId.systemDefault();
        } catch (final Exception ignored) {
            return ZoneId.of("UTC");
        }
    }
}
