package app.folders;

import java.time.LocalDate;
import java.util.Map;

/** How many tasks fall on each date, and how many have no date. */
public final class EventCounts {
    public final Map<LocalDate, Integer> byDate;
    public final int undated;

    public EventCounts(Map<LocalDate, Integer> byDate, int undated) {
        this.byDate = byDate;
        this.undated = undated;
    }
}
