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

    /** Records are equal when every column is: the stored row's compare-and-set (a_2 kind 17) compares a fresh read with the caller's. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MigrationRecord)) {
            return false;
        }
        MigrationRecord r = (MigrationRecord) o;
        return java.util.Objects.equals(state, r.state) && java.util.Objects.equals(reason, r.reason) && java.util.Objects.equals(scope, r.scope)
                && java.util.Objects.equals(locale, r.locale) && claimedAt == r.claimedAt && java.util.Objects.equals(startedAt, r.startedAt)
                && java.util.Objects.equals(completedAt, r.completedAt) && revision == r.revision && listCount == r.listCount
                && taskCount == r.taskCount && skippedCount == r.skippedCount;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(state, reason, scope, locale, claimedAt, startedAt, completedAt, revision, listCount, taskCount, skippedCount);
    }

    /** The same record moved to "enqueued" with the given start time and plan counts. */
    public MigrationRecord reenqueue(Long startedAt, int listCount, int taskCount, int skippedCount) {
        return new MigrationRecord("enqueued", null, scope, locale, claimedAt, startedAt, completedAt, revision, listCount, taskCount, skippedCount);
    }
}
