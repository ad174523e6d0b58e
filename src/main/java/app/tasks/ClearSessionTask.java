package app.tasks;

import app.consent.EventStore;

/** Kind 3: drops the analytics events and sessions of a user from the event store. */
public final class ClearSessionTask implements Runnable {
    public final EventStore store;
    public final long tg;
    public final int kind;

    public ClearSessionTask(EventStore store, long tg, int kind) {
        this.store = store;
        this.tg = tg;
        this.kind = kind;
    }

    @Override
    public void run() {
        store.clear(tg);
    }
}
