package net;

/**
 * A Pro server reply: the HTTP status, the JSON body, the retry delay in seconds (0 when none) and
 * whether the server replayed an earlier reply to the same idempotency key.
 */
public final class ApiResponse {
    public final int status;
    public final Object body;
    public final int retryAfter;
    public final boolean replayed;

    public ApiResponse(int status, Object body, int retryAfter, boolean replayed) {
        this.status = status;
        this.body = body;
        this.retryAfter = retryAfter;
        this.replayed = replayed;
    }
}
