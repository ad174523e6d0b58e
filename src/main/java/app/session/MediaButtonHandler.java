package app.session;

/** Media button presses of a session, one pending at a time (a double press waits for the second). */
public final class MediaButtonHandler {
    public final SessionImpl session;
    public Runnable pendingTask;

    public MediaButtonHandler(SessionImpl session) {
        this.session = session;
    }
}
