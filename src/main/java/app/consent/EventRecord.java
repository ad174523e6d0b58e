package app.consent;

/** A built analytics event: its JSON, UTF-8 size, id and time in milliseconds. */
public final class EventRecord {
    public final int size;
    public final long timestamp;
    public final String id;
    public final String json;

    public EventRecord(int size, long timestamp, String id, String json) {
        this.size = size;
        this.timestamp = timestamp;
        this.id = id;
        this.json = json;
    }
}
