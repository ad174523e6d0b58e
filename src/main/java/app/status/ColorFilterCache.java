package app.status;

/**
 * How a Cloud Tasks realtime stream ended: kind 1 closed, 2 connect timeout, 3 protocol error,
 * 4 idle timeout, 5 subscription refused, 6 server error with its Pusher code.
 */
public final class ColorFilterCache {
    public final int kind;
    public final Integer code;
    public final String reason;

    public ColorFilterCache(int kind, Integer code, String reason) {
        this.kind = kind;
        this.code = code;
        this.reason = reason;
    }
}
