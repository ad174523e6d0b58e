package app.bratavio;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.delegate.ReadyListener;

/**
 * Where a player's video goes: the surface it draws on, the counts of frames shown and dropped,
 * whether the first frame was shown, who hears that it is ready, and who hears, on the main
 * thread, that the first frame reached the surface.
 */
public class VideoOutput {
    public Surface outputSurface;
    public ReadyListener readyListener;
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public boolean firstFrameRendered;
    public int droppedFrames;
    public int renderedFrames;

    public void updateFrameCounters(int dropped, int rendered) {
        droppedFrames += dropped;
        renderedFrames += rendered;
    }

    /** Tells its listener, on the main thread, that the first frame reached a surface. */
    public static class EventDispatcher {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public VideoListener listener;

        public void notifyFirstFrameRendered(Surface surface) {
            VideoListener target = listener;
            if (target != null) {
                handler.post(target::onFirstFrameRendered);
            }
        }
    }
}
