package app.consent;

import android.os.SystemClock;

import app.history.KeptDeletedHelper;

import collection.ChatMessagesMap;

import org.telegram.messenger.MessagesStorage;

/**
 * A Runnable with two roles, chosen by the constructor. Kind 0 applies the outcome of one event
 * upload to the account slot's session: the session is no longer in flight, and when the outcome
 * asks to wait (backoff, interval, pause) the slot's next sync is scheduled after that wait. Kind 1
 * (on the storage thread) takes the kept deleted messages out of a loaded message list.
 */
public final class DispatchTask implements Runnable {
    public final int account;
    public final Object target;
    public final Object payload;
    public final boolean flag;
    public final int kind;

    public DispatchTask(int account, SessionState session, boolean success, StateUpdate update) {
        this.kind = 0;
        this.account = account;
        this.target = session;
        this.payload = update;
        this.flag = success;
    }

    public DispatchTask(int account, MessagesStorage storage, ChatMessagesMap messages, boolean allowSmall) {
        this.kind = 1;
        this.account = account;
        this.target = storage;
        this.payload = messages;
        this.flag = allowSmall;
    }

    @Override
    public void run() {
        if (kind == 1) {
            KeptDeletedHelper.removeKeptDeletedFromList(account, (MessagesStorage) target, (ChatMessagesMap) payload, flag);
            return;
        }
        SessionState session = (SessionState) target;
        StateUpdate update = (StateUpdate) payload;
        session.in_flight = false;
        session.last_update = update.status;
        if (update.delay > 0) {
            session.retry_at = SystemClock.elapsedRealtime() + update.delay;
            ConsentSync.scheduleRefresh(account, session, update.delay);
        }
    }
}
