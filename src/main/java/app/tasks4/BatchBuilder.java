package app.tasks4;

/**
 * Timing checks of OutboxSync, run inside a transaction: kind 1 gives the time batching is
 * unavailable until (0 when it is available), kind 0 whether a deferred assignment is due.
 */
public final class BatchBuilder implements Computation {
    public final OutboxStore store;
    public final long now;
    public final int kind;

    public BatchBuilder(OutboxStore store, long now, int kind) {
        this.store = store;
        this.now = now;
        this.kind = kind;
    }

    @Override
    public Object run() {
        if (kind == 1) {
            long until = store.getLongMeta(0L, "batch_unavailable_until");
            return until > now ? until : 0L;
        }
        for (Object o : OutboxStore.deferredAssigns(store)) {
            if (((DeferredAssign) o).dueAt <= now) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
