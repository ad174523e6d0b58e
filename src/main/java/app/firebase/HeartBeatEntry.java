package app.firebase;

import java.util.List;

/** The days (yyyy-MM-dd) on which one user agent was seen. */
public final class HeartBeatEntry {
    public final String userAgent;
    public final List<String> dates;

    public HeartBeatEntry(String userAgent, List<String> dates) {
        this.userAgent = userAgent;
        this.dates = dates;
    }
}
