package app.tasks3;

import java.io.File;
import java.util.concurrent.Future;

/** Converts a video file; status shows progress and failures. */
public class VideoConverter {
    /** Where the conversion is reported. */
    public interface Status {
        void show(int iconRes, int durationMs, CharSequence text);

        void dismiss();
    }

    public File inputFile;
    public Future<?> job;
    public Status status;
    public boolean running;
    public boolean converting;

    /** Starts converting inputFile. */
    public void start() {
        running = true;
        converting = inputFile != null;
    }

    /** Back to no conversion. */
    public void reset() {
        running = false;
        converting = false;
        job = null;
    }
}
