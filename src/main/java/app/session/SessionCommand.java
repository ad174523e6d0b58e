package app.session;

/** A player command (code) that the legacy session runs for a caller: 9 is play/pause. */
public final class SessionCommand implements Runnable {
    public final LegacySession session;
    public final int code;

    public SessionCommand(LegacySession session, int code) {
        this.session = session;
        this.code = code;
    }

    @Override
    public void run() {
        session.session.onCommand(code);
    }
}
