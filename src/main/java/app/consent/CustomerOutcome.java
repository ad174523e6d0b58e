package app.consent;

/**
 * How the analytics server answered an upload, as a category code from 1: 1 taken, 2 the session
 * changed, 3 unauthorized, 4 forbidden, 5 gone, 6 conflict, 7 a rejected request, 8 another
 * client error, 9 a batch too large, 10 rate limited, 11 a server error, 12 no reply, 13 anything
 * else. Codes 11 to 13 are retried with growing delays.
 */
public final class CustomerOutcome {
    public final EventKind kind;
    public final int category;
    public final int httpStatus;
    /** The server's error code, or null. */
    public final String code;
    public final String message;

    public CustomerOutcome(EventKind kind, int category, int httpStatus, String code, String message) {
        this.kind = kind;
        this.category = category;
        this.httpStatus = httpStatus;
        this.code = code;
        this.message = message;
    }

    public static CustomerOutcome fromHttpResponse(EventKind kind, int httpStatus, String code, String message, boolean success) {
        int category;
        if (success) {
            category = 1;
        } else if ("session_changed".equals(code)) {
            category = 2;
        } else if (httpStatus == 401) {
            category = 3;
        } else if (httpStatus == 403) {
            category = 4;
        } else if (httpStatus == 404 || httpStatus == 410) {
            category = 5;
        } else if (httpStatus == 409) {
            category = 6;
        } else if (httpStatus == 413) {
            category = 9;
        } else if (httpStatus == 429) {
            category = 10;
        } else if (httpStatus == 400 || httpStatus == 422) {
            category = 7;
        } else if (httpStatus >= 400 && httpStatus < 500) {
            category = 8;
        } else if (httpStatus >= 500) {
            category = 11;
        } else if (httpStatus <= 0) {
            category = 12;
        } else {
            category = 13;
        }
        return new CustomerOutcome(kind, category, httpStatus, code, message);
    }
}
