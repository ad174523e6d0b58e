package app.tasks3;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scans a camera's frames for QR codes that start with prefix, and hands each change of what it
 * sees to listener. The scan task runs on the background queue every delay milliseconds until
 * paused.
 */
public final class QrScanner {
    public final Object detectorRef = new AtomicReference();
    public final Object paused = new AtomicBoolean();
    public final Object task = new QrScanTask(this, 0);
    public Object cameraView;
    public Object frame;
    public Object lastResult;
    public final String prefix;
    public final Object listener;
    public final long delay;

    public QrScanner(String prefix, ResultListener listener, long delay) {
        this.prefix = prefix;
        this.listener = listener;
        this.delay = delay;
    }

    /** Starts reading the camera's frames. */
    public void start(org.telegram.messenger.camera.CameraView view) {
        cameraView = view;
        ((java.util.concurrent.atomic.AtomicBoolean) paused).set(false);
    }

    public long getDelay() {
        return delay;
    }
}
