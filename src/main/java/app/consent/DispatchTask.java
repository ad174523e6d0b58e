package app.consent;

import android.os.SystemClock;

/**
 * Applies the outcome of one event upload to the slot's session: the session is no longer in
 * flight, and when the outcome asks to wait (backoff, interval, pause) the next sync of the slot is
 * scheduled after that wait.
 */
public final class DispatchTask implements Runnable {
    public final int account;
    public final SessionState session;
    public final boolean success;
    public final StateUpdate update;

    public DispatchTask(int account, SessionState session, boolean success, StateUpdate update) {
        this.account = account;
        this.session = session;
        this.success = success;
        this.update = update;
    }

    @Override
    public void run() {
        session.in_flight = false;
        session.last_update = update.status;
        if (update.delay > 0) {
            session.retry_at = SystemClock.elapsedRealtime() + update.delay;
            ConsentSync.scheduleRefresh(account, session, update.delay);
        }
    }
}
