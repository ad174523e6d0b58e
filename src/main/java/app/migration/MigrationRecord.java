package app.migration;

/**
 * One account's local-to-cloud migration row (table cloud_migration): state claimed, enqueued,
 * completed, skipped or released, with the counts of the last sync plan. Times are in seconds.
 */
public final class MigrationRecord {
    public final String state;
    public final String reason;
    public final String scope;
    public final String locale;
    public final long claimedAt;
    public final Long startedAt;
    public final Long completedAt;
    public final long revision;
    public final int listCount;
    public final int taskCount;
    public final int skippedCount;

    public MigrationRecord(String state, String reason, String scope, String locale, long claimedAt, Long startedAt, Long completedAt, long revision, int listCount, int taskCount, int skippedCount) {
        this.state = state;
        this.reason = reason;
        this.scope = scope;
        this.locale = locale;
        this.claimedAt = claimedAt;
        this.startedAt = startedAt;
        this.completedAt = completedAt;
        this.revision = revision;
        this.listCount = listCount;
        this.taskCount = taskCount;
        this.skippedCount = skippedCount;
    }

    public MigrationRecord withState(String state, String reason) {
        return new MigrationRecord(state, reason, scope, locale, claimedAt, startedAt, completedAt, revision, listCount, taskCount, skippedCount);
    }

    /** The same record moved to "enqueued" with the given start time and plan counts. */
    public MigrationRecord reenqueue(Long startedAt, int listCount, int taskCount, int skippedCount) {
        return new MigrationRecord("enqueued", null, scope, locale, claimedAt, startedAt, completedAt, revision, listCount, taskCount, skippedCount);
    }
}
