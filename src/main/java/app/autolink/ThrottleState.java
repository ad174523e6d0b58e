/*
 * Immutable map from key to cooldown expiry time in milliseconds. withCooldown returns a new state
 * that drops expired entries and adds or extends one key's cooldown.
 */
package app.autolink;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import util.StringFormatter;

public final class ThrottleState {
    public static final ThrottleState EMPTY = new ThrottleState(Collections.EMPTY_MAP);
    public final Map expiries;

    public ThrottleState(Map expiries) {
        this.expiries = expiries;
    }

    public static String joinLines(String first, String second) {
        return StringFormatter.concat(first, "\n", second);
    }

    public final ThrottleState withCooldown(int seconds, String key, long now) {
        // The cooldown is at least one second: zero or negative seconds give 1000 ms, and 30
        // seconds give 30000 ms past now.
        long until = TimeMath.add(now, Math.max(1000L, Math.max(0, seconds) * 1000L));
        HashMap updated = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.expiries.entrySet()) {
            // Entries expiring at or before now are pruned from the new state.
            if (((Long) entry.getValue()).longValue() > now) {
                updated.put((String) entry.getKey(), (Long) entry.getValue());
            }
        }
        Long existing = (Long) updated.get(key);
        // A later existing expiry is kept, so a shorter cooldown never shortens an active one.
        updated.put(key, existing != null ? Math.max(existing.longValue(), until) : until);
        return new ThrottleState(Collections.unmodifiableMap(updated));
    }
}
