package org.telegram.ui;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Picks the entries of a last-seen map (key to the uptime in ms it was last seen) that have not
 * been seen for a while; kind 3: a view of the tilt sensor, unseen for more than a second.
 */
public final class ExpiryPredicate implements Predicate<Map.Entry> {
    public static final long VIEW_TIMEOUT_MS = 1000L;
    public final long now;
    public final int kind;

    public ExpiryPredicate(long now, int kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public boolean test(Map.Entry entry) {
        Object seen = entry.getValue();
        return !(seen instanceof Long) || now - (Long) seen > VIEW_TIMEOUT_MS;
    }
}
