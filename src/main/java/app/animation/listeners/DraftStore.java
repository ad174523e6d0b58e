/*
 * Runs as a task that asks the event store to write for the given scope and user id, passing
 * itself as the query. The store then calls events, which adds one to the tracker's count for this
 * issue state and returns no events of its own.
 */
package app.animation.listeners;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.consent.ConflictState;
import app.consent.ConsentQuery;
import app.consent.EventStore;
import app.consent.EventTracker;

/**
 * Kind 9: counts one Tasks sync issue of its kind on the user's analytics session; the counts leave
 * as tasks.sync_issue events when the session ends.
 */
public final class DraftStore implements Runnable, ConsentQuery {
    public final EventStore store;
    public final BooleanSupplier allowed;
    public final String scope;
    public final long tg;
    public final ConflictState state;
    public final int kind;

    public DraftStore(EventStore store, BooleanSupplier allowed, String scope, long tg, ConflictState state, int kind) {
        this.store = store;
        this.allowed = allowed;
        this.scope = scope;
        this.tg = tg;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        store.write(scope, tg, null, allowed, this);
    }

    @Override
    public List events(EventTracker tracker) {
        // A state not yet counted reads null and starts at 1; a count of 2 becomes 3.
        Integer count = (Integer) tracker.taskIssueCounts.get(state);
        tracker.taskIssueCounts.put(state, count == null ? 1 : count + 1);
        return Collections.emptyList();
    }
}
