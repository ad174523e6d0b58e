/*
 * Names a fixed set of drop reasons as shared constants with numeric codes 0 to 6; equals is not
 * overridden, so two instances with the same code differ, and callers should compare code.
 */
package app.eventlog;

/** Why queued log events were dropped; code is the number stored in log_event_dropped.reason. */
public final class DropReason {
    public static final DropReason UNKNOWN = new DropReason(0);
    public static final DropReason MESSAGE_TOO_OLD = new DropReason(1);
    public static final DropReason CACHE_FULL = new DropReason(2);
    public static final DropReason PAYLOAD_TOO_BIG = new DropReason(3);
    public static final DropReason MAX_RETRIES_REACHED = new DropReason(4);
    public static final DropReason INVALID_PAYLOAD = new DropReason(5);
    public static final DropReason SERVER_ERROR = new DropReason(6);

    public final int code;

    /**
     * The constructor is public, so codes outside the constants can be built.
     */
    public DropReason(int code) {
        this.code = code;
    }
}
