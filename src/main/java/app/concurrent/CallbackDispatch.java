package app.concurrent;

import app.session.PendingUpdate;
import app.session.SessionCallback;

/** Hands a session's pending update to its callback, when it has one. */
public final class CallbackDispatch {
    private CallbackDispatch() {
    }

    public static void dispatch(SessionCallback callback, PendingUpdate update) {
        if (callback != null) {
            callback.onUpdate(update);
        }
    }
}
