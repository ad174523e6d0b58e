package app.migration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The local Tasks database as read for migration in one transaction: folders (Tag), each folder's
 * incarnation key by folder id, tasks (DialogRecord) and the account's cloud import mappings.
 */
public final class SyncSnapshot {
    public final List folders;
    public final LinkedHashMap localIds;
    public final List tasks;
    public final List mappings;

    public SyncSnapshot(List folders, LinkedHashMap localIds, List tasks, List mappings) {
        this.folders = Collections.unmodifiableList(folders);
        this.localIds = localIds;
        this.tasks = Collections.unmodifiableList(tasks);
        this.mappings = Collections.unmodifiableList(mappings);
    }
}
