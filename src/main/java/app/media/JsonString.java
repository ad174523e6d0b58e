package app.media;

/** A media clock: the time it reports, in microseconds. */
public class JsonString {
    public final long timeUs;

    public JsonString(long timeUs) {
        this.timeUs = timeUs;
    }
}
