package app.media;

/** The head of one stored record: its id and its payload (a length-prefixed body). */
public final class RecordHeader {
    public final long id;
    public final byte[] payload;

    public RecordHeader(long id, byte[] payload) {
        this.id = id;
        this.payload = payload;
    }
}
