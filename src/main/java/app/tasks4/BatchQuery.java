package app.tasks4;

import app.scope.ScopeChecker;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Picks the next batch to send, inside a transaction: the ready rows of the principal in send
 * order, all of one origin (the first ready row's), within the count and byte limits.
 */
public final class BatchQuery implements Computation {
    public final OutboxStore store;
    public final long now;
    public final String principal;
    public final int limit;
    public final int byteBudget;

    public BatchQuery(OutboxStore store, long now, String principal, int limit, int byteBudget) {
        this.store = store;
        this.now = now;
        this.principal = principal;
        this.limit = limit;
        this.byteBudget = byteBudget;
    }

    @Override
    public Object run() {
        ScopeChecker checker = new ScopeChecker();
        ArrayList ready = new ArrayList();
        String origin = null;
        for (Object o : store.loadAll()) {
            OutboxEntry entry = (OutboxEntry) o;
            if (OutboxStore.isReady(entry, principal, now, checker) && (ready.isEmpty() || Objects.equals(origin, entry.origin))) {
                origin = entry.origin;
                ready.add(entry);
            }
            checker.add(entry);
        }
        return OutboxStore.buildBatch(store, origin, ready, limit, byteBudget);
    }
}
