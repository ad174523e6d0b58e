package app.websocket;

/**
 * The outcome of one request to the analytics server: result 9 when a reply came (see statusCode),
 * 10 when the request was taken without a reply, 11 when the session changed before the reply;
 * then the server's error code and message, the reply body and its retry delay in seconds.
 */
public final class Response {
    public final int result;
    public final int statusCode;
    public final String errorCode;
    public final String errorMessage;
    public final String body;
    public final int retryAfter;

    public Response(int result, int statusCode, String errorCode, String errorMessage, String body, int retryAfter) {
        this.result = result;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.body = body;
        this.retryAfter = retryAfter;
    }
}
