package org.telegram.messenger;

/** Where delayed work is posted and cancelled (a DispatchQueue, say). */
public interface CellSelectionListener {
    void cancel(Runnable runnable);

    void postDelayed(Runnable runnable, long delay);
}
