/*
 * events returns an empty list unless the tracker is in the foreground. Otherwise it drains the
 * events pending up to timestamp and appends an app.session_end event carrying duration and
 * reason. It then marks the tracker as not in the foreground and records the report time, so a
 * repeat call returns nothing until foreground is set again.
 */
package app.consent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Emits the pending events and an {@code app.session_end} event when the
 * foreground session ends.
 */
public final class SessionEndRule implements ConsentQuery {
    public final long timestamp;
    public final int reason;
    public final long deadline;

    public SessionEndRule(long timestamp, int reason, long deadline) {
        this.reason = reason;
        this.timestamp = timestamp;
        this.deadline = deadline;
    }

    @Override
    public final List events(EventTracker tracker) {
        if (!tracker.foreground) return Collections.emptyList();
        ArrayList<EventRecord> out = new ArrayList<>(tracker.drain(timestamp));
        String reasonName;
        // Floored at 0 and later clamped to 0..86400; for example, a deadline 90500 ms after
        // sessionStart gives 90 seconds.
        long seconds = Math.max(0L, deadline - tracker.sessionStart) / 1000L;
        // Reading the field makes sure EventFactory is initialized.
        Pattern idPattern = EventFactory.idPattern;
        EventParams params = new EventParams();
        params.put(EventFactory.clamp(0, 86400, seconds), "duration_s");
        switch (reason) {
            case 1:
                reasonName = "background";
                break;
            case 2:
                reasonName = "account_switch";
                break;
            case 3:
                reasonName = "logout";
                break;
            // Only reasons 1 to 3 are accepted; any other reason throws NullPointerException.
            default: throw new NullPointerException();
        }
        params.put(reasonName, "reason");
        EventRecord tail = tracker.buildEvent(EventFactory.newPayload("app.session_end", params), timestamp);
        if (tail != null) out.add(tail);
        tracker.foreground = false;
        // Floored at 1, so a zero timestamp still stores a nonzero report time.
        tracker.lastReportTime = Math.max(1L, timestamp);
        return out;
    }
}
