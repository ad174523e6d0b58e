package app.media;

/** A clock that stands still at one time (Long.MIN_VALUE + 1 means the time is unset). */
public final class DurationJsonString extends JsonString {
    public DurationJsonString(long timeUs) {
        super(timeUs);
    }
}
