package stories;

/** Hears the end of the recorder's video recording. */
public class RecordCallback {
    public final Recorder recorder;

    public RecordCallback(Recorder recorder) {
        this.recorder = recorder;
    }
}
