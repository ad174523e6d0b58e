package org.telegram.messenger;

/** Kind 1: hands a request's time to its timer (posted to the main thread). */
public final class TimeUpdate implements Runnable {
    public final RequestTimer host;
    public final long time;
    public final int kind;

    public TimeUpdate(RequestTimer host, long time, int kind) {
        this.host = host;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.onRequestTime(time);
    }
}
