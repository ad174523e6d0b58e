package app.session;

import app.sessioncompat.CallerInfo;

/** The platform-compatible side of a media session: commands from controllers it does not know. */
public final class LegacySession {
    public final SessionImpl session;
    /** The caller whose command runs now; null between commands. */
    public CallerInfo currentCaller;

    public LegacySession(SessionImpl session) {
        this.session = session;
    }

    /**
     * Runs the command for the caller unless the session was released; with notify the
     * session's callback hears of it first (commandCode is the player command group).
     */
    public void dispatchCommand(int commandCode, SessionCommand command, CallerInfo caller, boolean notify) {
        if (session.isReleased()) {
            return;
        }
        currentCaller = caller;
        try {
            if (notify && session.sessionCallback != null) {
                session.sessionCallback.onUpdate(new PendingUpdate(commandCode, command.code));
            }
            command.run();
        } finally {
            currentCaller = null;
        }
    }
}
