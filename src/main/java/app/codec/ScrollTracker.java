package app.codec;

import android.view.View;

import org.telegram.messenger.FileLog;

/**
 * The round-video recorder as its screen sees it: how often the camera was switched, whether a
 * switch runs, its log, the host that shows the preview, and who hears when its state changes.
 */
public class ScrollTracker {
    public int cameraSwitchCount;
    public boolean switchingCamera;
    public final Log logger = new Log();
    public final Host host = new Host();
    public Runnable onStateChanged;

    public void notifyStateChanged() {
        if (onStateChanged != null) {
            onStateChanged.run();
        }
    }

    /** The recorder's log lines, into the app log. */
    public static class Log {
        public void log(String message) {
            FileLog.d("RoundVideo: " + message);
        }
    }

    /** Where the recorder's preview shows (a CardFlipView). */
    public static class Host {
        public View view;
    }
}
