package cloudimport;

import app.tasks4.ImportStatus;

/** How a local folder stands in an import: its key and status. */
public final class FolderState {
    public final String localKey;
    public final ImportStatus status;

    public FolderState(String localKey, ImportStatus status) {
        this.localKey = localKey;
        this.status = status;
    }
}
