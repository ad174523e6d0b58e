package app.autolink;

import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Time arithmetic of the Pro state (seconds, saturating at the long range) and the feature names
 * that a Pro grant may carry.
 */
public final class TimeMath {

    /** The features a grant may name; the free and local-trial states grant all of them. */
    public static final Set<String> KNOWN_FEATURES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("vault", "chatlock", "tasks", "edithistory")));
    public static final Set<String> FREE_FEATURES = KNOWN_FEATURES;

    private TimeMath() {
    }

    /** a + b, held at Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping. */
    public static long add(long a, long b) {
        long sum = a + b;
        if (((a ^ sum) & (b ^ sum)) < 0) {
            return a < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        return sum;
    }

    public static long addSaturated(long a, long b) {
        return add(a, b);
    }

    public static long addSeconds(long seconds, long more) {
        return add(seconds, more);
    }

    /** An ISO-8601 date-time with offset ("2026-01-02T03:04:05Z") in epoch seconds; 0 when absent or malformed. */
    public static long parseTimestamp(String text) {
        if (text == null || text.isEmpty()) {
            return 0L;
        }
        try {
            return OffsetDateTime.parse(text).toEpochSecond();
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
