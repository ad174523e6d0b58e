package app.account;

import java.time.Instant;
import java.time.format.DateTimeParseException;

/** Reads the times that consent records carry. */
public final class ConsentFormatter {
    private ConsentFormatter() {
    }

    /** Seconds since the epoch, from a number of seconds or an ISO-8601 instant; -1 when it is neither. */
    public static long parseTimestamp(String raw) {
        try {
            return Long.parseLong(raw.trim());
        } catch (NumberFormatException e) {
            try {
                return Instant.parse(raw.trim()).getEpochSecond();
            } catch (DateTimeParseException e2) {
                return -1;
            }
        }
    }
}
