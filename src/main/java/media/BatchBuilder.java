package media;

/** Maps a stream's timestamps onto the player's clock; handed to each section reader when it is set up. */
public class BatchBuilder {
    /** The stream time that maps to the player's time 0, in microseconds. */
    public final long firstSampleTimestampUs;

    public BatchBuilder(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
