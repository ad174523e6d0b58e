package progress;

/** Collects progress steps and reports them in one go on flush. */
public class ProgressTracker {
    public interface Listener {
        void onProgress(long done);
    }

    public long pending;
    public long done;
    public Listener listener;

    public void flush() {
        done += pending;
        pending = 0;
        if (listener != null) {
            listener.onProgress(done);
        }
    }
}
