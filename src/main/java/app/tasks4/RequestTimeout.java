package app.tasks4;

/**
 * Kind 0: ends the hold on a mutation that was queued to go out on its own. Until then the
 * mutation is in pendingIds, which keeps sends at one per request; afterwards batching resumes.
 * Posted on the UI thread, it hands the work to the sync's executor.
 */
public final class RequestTimeout implements Runnable {
    public final int kind;
    public final OutboxSync sync;
    public final String mutationId;

    public RequestTimeout(int kind, OutboxSync sync, String mutationId) {
        this.kind = kind;
        this.sync = sync;
        this.mutationId = mutationId;
    }

    @Override
    public void run() {
        sync.executor.execute(() -> {
            if (sync.pendingIds.remove(mutationId)) {
                sync.refresh();
            }
        });
    }
}
