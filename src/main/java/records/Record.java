package records;

/** An in-stream event message: scheme and value name it, duration and id time it, payload carries it. */
public class Record {
    public String scheme;
    public String value;
    public long duration;
    public long id;
    public byte[] payload;
}
