package stories;

/** Kind 3: a new recording is in, so the recorder opens its editor. */
public class RecorderAction implements Runnable {
    public final RecordCallback callback;
    public final int kind;

    public RecorderAction(RecordCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            callback.recorder.openEditor(true);
        }
    }
}
