/*
 * Writes or removes one user's assignee for one task in the "assignees" table when run. A non-null
 * assignee is upserted from the store's content values, and a null one is deleted through the
 * store's batch delete with a one-element list.
 */
package app.legacyimport;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Kind 0: stores one task's assignee for one user on the store's queue; a null assignee removes
 * the row.
 */
public final class AssigneeWriteTask implements Runnable {
    public final AssigneeStore store;
    public final Assignee assignee;
    public final long userId;
    public final String taskId;
    public final int kind;

    public AssigneeWriteTask(AssigneeStore store, Assignee assignee, long userId, String taskId, int kind) {
        this.store = store;
        this.assignee = assignee;
        this.userId = userId;
        this.taskId = taskId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Getting the database and writing both happen under the store's lock, so this write never
        // interleaves with other code that synchronizes on that lock.
        synchronized (store.lock) {
            SQLiteDatabase database = store.getDatabase();
            if (assignee == null) {
                AssigneeStore.deleteAssignees(database, userId, new ArrayList<>(Collections.singletonList(taskId)));
            } else {
                // CONFLICT_REPLACE drops any existing row that clashes on a unique constraint and
                // inserts this one, so writing again replaces the row instead of failing.
                database.insertWithOnConflict("assignees", null, AssigneeStore.toContentValues(userId, taskId, assignee), SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }
}
