/*
 * Builds a SyncSnapshot from three list rows and four task rows with different ImportStatus
 * values, checks the two counts computed at construction, and checks that clearing the caller's
 * list afterwards leaves pending unchanged.
 */
package app.tasks4;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import tasksync.ConflictItem;
import tasksync.ConflictRow;

public class SyncSnapshotTest {
    @Test
    public void onlyNewAndResentItemsCountAsWorkToImport() {
        // Raw lists hold one CLOUD_INBOX row, one NEW row and one ALREADY_IMPORTED row; the task
        // rows mix RESEND, INVALID (with the path due_at), NEW and BLOCKED_BY_FOLDER.
        ArrayList lists = new ArrayList(Arrays.asList(
                new ConflictItem("inbox", "f1", "Inbox", true, ImportStatus.CLOUD_INBOX, null),
                new ConflictItem("work", "f2", "Work", false, ImportStatus.NEW, null),
                new ConflictItem("home", "f3", "Home", false, ImportStatus.ALREADY_IMPORTED, null)));
        ArrayList tasks = new ArrayList(Arrays.asList(
                new ConflictRow("work", "Call", ImportStatus.RESEND, null),
                new ConflictRow("work", "Mail", ImportStatus.INVALID, "due_at"),
                new ConflictRow("home", "Cook", ImportStatus.NEW, null),
                new ConflictRow("home", "Shop", ImportStatus.BLOCKED_BY_FOLDER, null)));

        SyncSnapshot snapshot = new SyncSnapshot(7L, "p1", lists, tasks, null, 0L, null);

        assertEquals(1, snapshot.pendingCount);
        assertEquals(2, snapshot.completedCount);
        // After the caller's list is cleared, pending still has three entries, so clearing the
        // input does not change what the snapshot holds.
        lists.clear();
        assertEquals(3, snapshot.pending.size());
    }
}
