package cloudimport;

import java.util.List;

/**
 * What one import sends: the new mappings to store, and for each item (same index in every list)
 * its mutation id, mutation, reference and parent reference; with the counts of folders, tasks
 * and skipped tasks.
 */
public final class ImportBatch {
    public final List newMappings;
    public final List mutationIds;
    public final List mutations;
    public final List refs;
    public final List parentRefs;
    public final int folderCount;
    public final int taskCount;
    public final int skippedCount;

    public ImportBatch(List newMappings, List mutationIds, List mutations, List refs, List parentRefs, int folderCount, int taskCount, int skippedCount) {
        this.newMappings = newMappings;
        this.mutationIds = mutationIds;
        this.mutations = mutations;
        this.refs = refs;
        this.parentRefs = parentRefs;
        this.folderCount = folderCount;
        this.taskCount = taskCount;
        this.skippedCount = skippedCount;
    }
}
