/*
 * start posts tick to a main-looper handler, and the atomic running flag guards it; stop clears
 * the flag and removes any tick still queued.
 */
package threads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import org.telegram.ui.Wallet.DispatchRunnable;

/** A view redrawn every 300 ms while running (DispatchRunnable kind 14), for what changes with time. */
public class Ticker extends View {
    public final AtomicBoolean running = new AtomicBoolean();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new DispatchRunnable(this, 14);

    public Ticker(Context context) {
        super(context);
    }

    public void start() {
        // Only the first start after a stop wins compareAndSet, so repeated starts never queue
        // parallel ticks.
        if (running.compareAndSet(false, true)) {
            handler.post(tick);
        }
    }

    public void stop() {
        running.set(false);
        // This drops only ticks still queued, not one already running.
        handler.removeCallbacks(tick);
    }
}
