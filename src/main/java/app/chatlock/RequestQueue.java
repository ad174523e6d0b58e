package app.chatlock;

import android.os.SystemClock;

import app.vault.TaskRunner;

import org.telegram.messenger.AndroidUtilities;

/**
 * The chat-unlock prompt queue of a ContentRestrictionManager: one active session, whose prompt is
 * shown by the retry task (vault TaskRunner kind 14), and at most one waiting session.
 */
public final class RequestQueue {
    public final ContentRestrictionManager restrictions;
    public final Runnable retryTask;
    public Object active;
    public Object waiting;
    /** When the last prompt closed (elapsed-realtime ms); the next one keeps a short gap. */
    public long lastShownTime;

    public RequestQueue(ContentRestrictionManager restrictions) {
        this.restrictions = restrictions;
        this.retryTask = new TaskRunner((Object) this, 14);
    }

    /** Moves the waiting session up when none is active, then lets the active one prompt. */
    public void dispatchNext() {
        if (active == null && waiting != null) {
            active = waiting;
            waiting = null;
        }
        if (active != null && !((LockSession) active).done) {
            AndroidUtilities.cancelRunOnUIThread(retryTask);
            AndroidUtilities.runOnUIThread(retryTask);
        }
    }

    /** The active session's prompt closed. */
    public void notifyClosed() {
        lastShownTime = SystemClock.elapsedRealtime();
        dispatchNext();
    }

    /** Tells every caller of the session the outcome: 0 open, 1 stay out, 2 refused. */
    public static void finishSession(LockSession session, int code) {
        for (Object item : session.items.toArray()) {
            ((DialogCallback) item).onChoice(code);
        }
        session.items.clear();
    }
}
