package app.consent;

/**
 * The consent a state was decided on: its consent_id (title), text version (level), text SHA-256
 * (summary), locale (label), consent mode (detail) and decision time in seconds (timestamp).
 */
public final class ConsentHolder {
    public final String title;
    public final int level;
    public final String summary;
    public final String label;
    public final String detail;
    public final long timestamp;

    public ConsentHolder(String title, int level, String summary, String label, String detail, long timestamp) {
        this.title = title;
        this.level = level;
        this.summary = summary;
        this.label = label;
        this.detail = detail;
        this.timestamp = timestamp;
    }
}
