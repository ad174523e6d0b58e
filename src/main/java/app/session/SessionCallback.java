package app.session;

/** Hears the changes of a media session. */
public interface SessionCallback {
    void onUpdate(PendingUpdate update);
}
