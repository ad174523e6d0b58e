package app.delegate;

/**
 * A kind-tagged holder of the object its steps work on: the TasksCloudAccount for migration
 * (MigrationStep, TaskSyncHelper.migrateAccount), an audio sink for DispatchTask's capability
 * monitor.
 */
public final class Delegate {
    public final int kind;
    public Object target;

    public Delegate(int kind) {
        this.kind = kind;
    }
}
