package app.collection;

/** Marks a removed slot of a ChatMessagesMap until the next compaction. */
public final class MapSentinels {
    public static final Object TOMBSTONE = new Object();

    private MapSentinels() {
    }
}
