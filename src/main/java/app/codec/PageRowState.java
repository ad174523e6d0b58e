package app.codec;

import android.os.Handler;

/**
 * A recording's encoder: started on its own thread (started, or startError when it failed), where
 * its timestamps begin (timestampOffset, in us), and the step pending on its handler.
 */
public abstract class PageRowState {
    public long timestampOffset;
    public Handler handler;
    public Runnable pendingRunnable;
    public volatile boolean started;
    public volatile RuntimeException startError;

    public abstract void start();

    public abstract void release();
}
