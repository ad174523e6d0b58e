package app.autolink;

import java.util.Collections;
import java.util.HashSet;

/**
 * Time window with a start, an end, a grace period in days and an entitlement, whose expiry is the
 * end plus the grace period.
 */
public final class TimeWindow {
    public final long startMillis;
    public final long endMillis;
    public final long graceDays;
    public final Entitlement entitlements;

    public TimeWindow(String unused, String unused1, long unused2, long startMillis, long endMillis, long graceDays, HashSet entitlements, Entitlement entitlement) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        // Negative grace days are clamped to 0.
        this.graceDays = Math.max(0, graceDays);
        Collections.unmodifiableSet(new HashSet(entitlements));
        // A null entitlement becomes Entitlement.NONE.
        this.entitlements = entitlement == null ? Entitlement.NONE : entitlement;
    }

    public final long computeExpiry() {
        // 106751991167300 is Long.MAX_VALUE / 86400 rounded down, so larger grace values are
        // replaced by Long.MAX_VALUE before multiplying, and graceDays * 86400 cannot overflow.
        return TimeMath.addSaturated(this.endMillis, this.graceDays > 106751991167300L ? Long.MAX_VALUE : this.graceDays * 86400);
    }
}
