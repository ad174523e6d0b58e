package app.websocket;

/** Holds the context that a connectivity receiver was registered with, to unregister it on failure. */
public class FailureHandler {
    public Object context;
    public Object receiver;

    /** As a socket Session's listener list: the session, its listeners and the errors it met. */
    public Object session;
    public final java.util.ArrayList<Object> listeners = new java.util.ArrayList<>();
    public final java.util.ArrayList<CodedException> errors = new java.util.ArrayList<>();

    /** The listeners now, as a copy that may be walked while others change the list. */
    public synchronized java.util.List getErrors() {
        return new java.util.ArrayList<>(listeners);
    }

    public synchronized Object snapshotListeners() {
        return new java.util.ArrayList<>(listeners);
    }

    public synchronized void recordError(CodedException error) {
        errors.add(error);
    }
    /** The views that show the connection's state, redrawn when it changes. */
    public final java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
}
