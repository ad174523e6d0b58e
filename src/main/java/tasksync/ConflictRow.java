package tasksync;

import app.tasks4.ImportStatus;

/** A local task in the import preview (SyncSnapshot.completed): its folder's key, its title, status and the field a refusal names. */
public final class ConflictRow {
    public final String key;
    public final String label;
    public final ImportStatus status;
    public final String reason;

    public ConflictRow(String key, String label, ImportStatus status, String reason) {
        this.key = key;
        this.label = label;
        this.status = status;
        this.reason = reason;
    }
}
