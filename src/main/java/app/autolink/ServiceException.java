package app.autolink;

/**
 * Checked exception for a failed service call, carrying a numeric code, a reason and a retry
 * delay.
 */
public final class ServiceException extends Exception {
    public final String reason;
    public final int code;
    public final int retryDelay;
    public final String message;

    public ServiceException(int code, int retryDelay, String reason, String message) {
        super(message);
        this.reason = reason;
        this.message = message;
        this.code = code;
        // A negative retry delay is clamped to 0.
        this.retryDelay = Math.max(0, retryDelay);
    }
}
