package app.source;

/** Where media source events come from: the window index and the source's id. */
public final class EventSource {
    public final int index;
    public final Object sourceId;

    public EventSource(int index, Object sourceId) {
        this.index = index;
        this.sourceId = sourceId;
    }
}
