package cloudimport;

import app.tasks4.ImportStatus;

/** How a local task stands in an import. */
public final class TaskState {
    public final String localKey;
    public final ImportStatus status;

    public TaskState(String localKey, ImportStatus status) {
        this.localKey = localKey;
        this.status = status;
    }
}
