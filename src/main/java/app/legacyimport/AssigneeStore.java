/*
 * Keeps one shared AssigneeStore whose getDatabase lazily opens the assignees database, alongside
 * static helpers that delete a user's rows for given task ids and build insertable rows for that
 * table.
 */
package app.legacyimport;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.telegram.messenger.h5_2;
import org.telegram.messenger.r0_2;

public final class AssigneeStore {
    public static final AssigneeStore INSTANCE = new AssigneeStore();

    public final h5_2 store = new h5_2("zgTasksAssignees", true);
    public final Object lock = new Object();
    public TasksDatabaseHelper helper;

    /**
     * The first call builds the helper through the four-argument constructor, which fixes variant
     * 0, so a new file gets the assignees table; later calls reuse it.
     */
    public final SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new TasksDatabaseHelper(r0_2.b, "zg_tasks_assignees.db", null, 1);
        }
        return helper.getWritableDatabase();
    }

    public static void deleteAssignees(SQLiteDatabase database, long userId, ArrayList<String> taskIds) {
        if (taskIds.isEmpty()) {
            return;
        }
        // If any delete throws, endTransaction runs without setTransactionSuccessful and rolls
        // back every delete in the batch.
        database.beginTransaction();
        try {
            for (String taskId : taskIds) {
                // user_id and task_id form the primary key, so each id removes at most one row,
                // and a repeated id matches nothing.
                database.delete("assignees", "user_id = ? AND task_id = ?", new String[]{String.valueOf(userId), taskId});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static ContentValues toContentValues(long userId, String taskId, Assignee assignee) {
        // The keys match the assignees columns, and a null displayName would be rejected by
        // display_name NOT NULL on insert.
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("task_id", taskId);
        values.put("peer_id", assignee.peerId);
        values.put("display_name", assignee.displayName);
        return values;
    }
}
