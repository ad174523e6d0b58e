package metadata;

/** What the XMP packet of a motion photo says: its numeric properties and the presentation timestamp (us, -1 when absent). */
public final class XmpMetadata {
    public final Object properties;
    public final long timestamp;

    public XmpMetadata(Object properties, long timestamp) {
        this.properties = properties;
        this.timestamp = timestamp;
    }
}
