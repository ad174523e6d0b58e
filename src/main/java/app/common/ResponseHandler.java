package app.common;

/** Wraps the events that a listener is handed. */
public final class ResponseHandler {
    public final DrawUtils events;

    public ResponseHandler(DrawUtils events) {
        this.events = events;
    }
}
