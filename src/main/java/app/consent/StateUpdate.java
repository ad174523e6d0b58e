/*
 * Immutable status event handed to an EventSink, with an optional outcome and response.
 */
package app.consent;

import app.websocket.Response;

public final class StateUpdate {
    public final long timestamp;
    public final int status;
    public final CustomerOutcome error;
    public final Response response;
    public final int errorCode;
    public final long delay;

    public StateUpdate(long timestamp, int status, CustomerOutcome error, Response response, int errorCode, long delay) {
        this.timestamp = timestamp;
        this.status = status;
        this.error = error;
        this.response = response;
        this.errorCode = errorCode;
        // Negative delays are clamped, so -500 becomes 0 while 1500 stays 1500.
        this.delay = java.lang.Math.max(0L, delay);
    }
}
