package app.tasks4;

import java.util.List;

/** One batch of outbox rows to send (OutboxStore.buildBatch): its origin, the rows and their mutations, index-aligned. */
public final class TaskChangePage {
    public final String origin;
    public final List entries;
    public final List mutations;

    public TaskChangePage(String origin, List entries, List mutations) {
        this.origin = origin;
        this.entries = entries;
        this.mutations = mutations;
    }
}
