package org.telegram.messenger;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * A named background thread that runs posted tasks in order. Short names: c (post), d (post
 * delayed), a (cancel).
 */
public class DispatchQueue implements CellSelectionListener {
    private final HandlerThread thread;
    private final Handler handler;

    public DispatchQueue(String name) {
        this(name, true);
    }

    public DispatchQueue(String name, boolean start) {
        thread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public boolean postRunnable(Runnable runnable) {
        return postRunnable(runnable, 0);
    }

    public boolean postRunnable(Runnable runnable, long delay) {
        if (delay <= 0) {
            return handler.post(runnable);
        }
        return handler.postDelayed(runnable, delay);
    }

    public boolean post(Runnable runnable) {
        return postRunnable(runnable);
    }

    public boolean c(Runnable runnable) {
        return postRunnable(runnable);
    }

    public boolean d(Runnable runnable, long delay) {
        return postRunnable(runnable, delay);
    }

    @Override
    public void cancel(Runnable runnable) {
        cancelRunnable(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        postRunnable(runnable, delay);
    }

    public void cancelRunnable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void a(Runnable runnable) {
        cancelRunnable(runnable);
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isCurrentThread() {
        return Thread.currentThread() == thread;
    }

    public void recycle() {
        thread.quitSafely();
    }
}
