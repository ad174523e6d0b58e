package app.websocket;

/** Holds the context that a connectivity receiver was registered with, to unregister it on failure. */
public class FailureHandler {
    public Object context;
    public Object receiver;
}
