/*
 * Reads the local task database. The constructor binds a helper fixed to zg_tasks.db, version 1
 * and variant 1 with a kind 0 CorruptionHandler, then enables write-ahead logging. listFolders and
 * listTasks each run one ordered query and map every row to an immutable record. The first read
 * opens the file, which creates the folders and tasks tables when the file is new.
 */
package app.legacyimport;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public final class TasksRepository {
    public final TasksDatabaseHelper database;

    /**
     * Suffixes that SQLite appends for the write-ahead log, shared-memory and rollback journal
     * files that sit next to the database file.
     */
    public static final String[] WAL_SUFFIXES = {"-wal", "-shm", "-journal"};

    public TasksRepository(Context context) {
        database = new TasksDatabaseHelper(context, "zg_tasks.db", null, 1, new CorruptionHandler(0), 1);
        database.setWriteAheadLoggingEnabled(true);
    }

    public ArrayList<Folder> listFolders() {
        ArrayList<Folder> folders = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT id, title, sort_order, created_at FROM folders ORDER BY sort_order, created_at",
                null
        )) {
            // An empty folders table yields an empty list, never null.
            while (cursor.moveToNext()) {
                folders.add(new Folder(
                        cursor.getInt(2),
                        cursor.getLong(3),
                        cursor.getString(0),
                        cursor.getString(1)
                ));
            }
        }
        return folders;
    }

    public ArrayList<Task> listTasks() {
        ArrayList<Task> tasks = new ArrayList<>();
        // Incomplete tasks come first because is_completed 0 sorts before 1, then tasks are
        // ordered by sort_order, with created_at breaking ties.
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT id, folder_id, title, description, due_at, priority, is_completed, completed_at, sort_order, created_at, updated_at, assignee_peer_id, assignee_display_name FROM tasks ORDER BY is_completed ASC, sort_order ASC, created_at ASC",
                null
        )) {
            while (cursor.moveToNext()) {
                // An assignee is built only when both columns are non-null; a row with peer id 5
                // and a NULL name yields no assignee.
                Assignee assignee = cursor.isNull(11) || cursor.isNull(12)
                        ? null
                        : new Assignee(cursor.getLong(11), cursor.getString(12));
                // Nullable columns are checked with isNull so they map to null, and any non-zero
                // is_completed counts as completed.
                tasks.add(new Task(
                        cursor.getString(0),
                        cursor.isNull(1) ? null : cursor.getString(1),
                        cursor.getString(2),
                        cursor.isNull(3) ? null : cursor.getString(3),
                        cursor.isNull(4) ? null : cursor.getLong(4),
                        cursor.getInt(5),
                        cursor.getInt(6) != 0,
                        cursor.isNull(7) ? null : cursor.getLong(7),
                        cursor.getInt(8),
                        cursor.getLong(9),
                        cursor.getLong(10),
                        assignee
                ));
            }
        }
        return tasks;
    }

}
