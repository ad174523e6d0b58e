package app.consent;

import util.StringFormatter;

/**
 * Send decision: send now, wait a number of seconds, or nothing.
 */
public final class RetryDelay {
    /**
     * SEND and NONE refer to KIND constants declared further down. Those are compile-time
     * constants, so the kinds are already 1 and 3 here.
     */
    public static final RetryDelay SEND = new RetryDelay(RetryDelay.KIND_SEND, 0L);

    public final int kind;
    public final long wait_sec;

    public static final RetryDelay NONE = new RetryDelay(RetryDelay.KIND_NONE, 0L);
    public static final int KIND_NONE = 3;

    public RetryDelay(int kind, long wait_sec) {
        this.kind = kind;
        // A wait lasts at least one second; other kinds carry no wait.
        this.wait_sec = kind == RetryDelay.KIND_WAIT ? Math.max(1L, wait_sec) : 0L;
    }

    public static final int KIND_SEND = 1;
    public static final int KIND_WAIT = 2;

    @Override
    public final String toString() {
        switch (kind) {
            case RetryDelay.KIND_SEND: return "SEND";
            case RetryDelay.KIND_WAIT: return StringFormatter.concat(new StringBuilder("WAIT("), wait_sec, ")");
            case RetryDelay.KIND_NONE: return "NONE";
            // Any kind other than 1 to 3 makes toString throw.
            default: throw new NullPointerException();
        }
    }
}
