package org.telegram.messenger;

/** Told, on the main thread, how long a request took (ms). */
public interface RequestTimer {
    void onRequestTime(long time);
}
