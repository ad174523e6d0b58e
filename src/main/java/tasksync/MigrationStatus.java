package tasksync;

/**
 * An account's cloud migration status as its sync store holds it (MigrationTask kind 7): the
 * principal's scope, whether the shadow copy is complete, the queued outbox count, whether the
 * migration was checked, and the resync generation.
 */
public final class MigrationStatus {
    public final String scope;
    public final boolean shadowComplete;
    public final int queued;
    public final boolean migrationChecked;
    public final long resyncGeneration;

    public MigrationStatus(String scope, boolean shadowComplete, int queued, boolean migrationChecked, long resyncGeneration) {
        this.scope = scope;
        this.shadowComplete = shadowComplete;
        this.queued = queued;
        this.migrationChecked = migrationChecked;
        this.resyncGeneration = resyncGeneration;
    }
}
