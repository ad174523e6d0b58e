package app.delegate;

/**
 * A kind-tagged holder of the object its steps work on: the TasksCloudAccount for migration
 * (MigrationStep, TaskSyncHelper.migrateAccount), an audio sink for DispatchTask's capability
 * monitor.
 */
public final class Delegate implements org.telegram.messenger.MapMarkerOptions {
    public final int kind;
    public Object target;
    /** Kind 25: the marker settings. */
    public Object value;

    public Delegate(int kind) {
        this.kind = kind;
    }
}
