package app.tasks4;

import java.util.List;

/**
 * A migration plan's work (TaskSyncHelper.computeSyncPlan): the new import mappings, and for each
 * operation, index-aligned, its mutation id, resource chain and parent list chain (or null).
 */
public final class SyncBatch {
    public final List mappings;
    public final List keys;
    public final List operations;
    public final List remoteKeys;
    public final List parentKeys;
    public final int listCount;
    public final int taskCount;
    public final int skippedCount;

    public SyncBatch(List mappings, List keys, List operations, List remoteKeys, List parentKeys, int listCount, int taskCount, int skippedCount) {
        this.mappings = mappings;
        this.keys = keys;
        this.operations = operations;
        this.remoteKeys = remoteKeys;
        this.parentKeys = parentKeys;
        this.listCount = listCount;
        this.taskCount = taskCount;
        this.skippedCount = skippedCount;
    }
}
