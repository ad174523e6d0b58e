/*
 * Immutable record of a sync batch: its id and name, read-only copies of the pending and completed
 * item lists, owner, version and policy, and counts of the NEW or RESEND items in each list.
 */
package app.tasks4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import metadata.XmpMetadata;
import tasksync.ConflictItem;
import tasksync.ConflictRow;

public final class SyncSnapshot {
    public final long id;
    public final String name;
    public final List pending;
    public final List completed;
    public final int pendingCount;
    public final int completedCount;
    /**
     * Fully qualified because its simple name is the same as this class's.
     */
    public final app.migration.SyncSnapshot owner;
    public final long version;
    public final XmpMetadata policy;

    public SyncSnapshot(long id, String name, ArrayList pendingItems,
                 ArrayList completedItems, app.migration.SyncSnapshot owner,
                 long version, XmpMetadata policy) {
        this.id = id;
        this.name = name;
        // Copied before wrapping, so later changes to the caller's lists do not alter the
        // snapshot; the counts below read the caller's lists, which hold the same elements at this
        // point.
        this.pending = Collections.unmodifiableList(new ArrayList(pendingItems));
        this.completed = Collections.unmodifiableList(new ArrayList(completedItems));
        // Only NEW and RESEND items are counted, e.g. statuses NEW, RESEND, other give 2. Pending
        // elements must be ConflictItem and completed ones ConflictRow, or ClassCastException is
        // thrown.
        int count = 0;
        for (Object o : pendingItems) {
            ImportStatus status = ((ConflictItem) o).status;
            if (status == ImportStatus.NEW
                    || status == ImportStatus.RESEND) {
                count++;
            }
        }
        int countDone = 0;
        for (Object o : completedItems) {
            ImportStatus status = ((ConflictRow) o).status;
            if (status == ImportStatus.NEW
                    || status == ImportStatus.RESEND) {
                countDone++;
            }
        }
        this.pendingCount = count;
        this.completedCount = countDone;
        this.owner = owner;
        this.version = version;
        this.policy = policy;
    }
}
