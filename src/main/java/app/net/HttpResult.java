package app.net;

/** A server's answer: status, the Retry-After seconds (-1 when absent), body text and whether it was a replay. */
public final class HttpResult {
    public final int code;
    public final int retryAfter;
    public final String body;
    public final boolean replayed;

    public HttpResult(int code, int retryAfter, String body, boolean replayed) {
        this.code = code;
        this.retryAfter = retryAfter;
        this.body = body;
        this.replayed = replayed;
    }
}
