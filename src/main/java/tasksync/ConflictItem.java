package tasksync;

import app.tasks4.ImportStatus;

/**
 * A local list in the import preview (SyncSnapshot.pending): its key and folder, its title, whether
 * it is the inbox (shown under its localized name), its status and the field a refusal names.
 */
public final class ConflictItem {
    public final String key;
    public final String folderId;
    public final String title;
    public final boolean isNew;
    public final ImportStatus status;
    public final String folderName;

    public ConflictItem(String key, String folderId, String title, boolean isNew, ImportStatus status, String folderName) {
        this.key = key;
        this.folderId = folderId;
        this.title = title;
        this.isNew = isNew;
        this.status = status;
        this.folderName = folderName;
    }
}
