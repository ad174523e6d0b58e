/*
 * Runs one of four store operations chosen by kind. It can load every folder and task into a
 * ChangeSet, read the migration state, reset verification generations, or report whether any
 * import mapping exists.
 */
package app.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class ReadQuery implements DbAction {
    public final int kind;
    public final TaskStore database;

    public ReadQuery(TaskStore database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0:
                SQLiteDatabase db = database.database.getReadableDatabase();
                ArrayList<Tag> folders = new ArrayList<>();
                ArrayList<DialogRecord> tasks = new ArrayList<>();
                // Inbox sorts first, then folders by creation time and id. The task query below
                // has no ORDER BY, so tasks arrive in whatever order SQLite returns them.
                try (Cursor cursor = db.rawQuery("SELECT id,title,created_at FROM folders ORDER BY CASE WHEN id='inbox' THEN 0 ELSE 1 END,created_at,id", null)) {
                    while (cursor.moveToNext()) {
                        folders.add(new Tag(cursor.getLong(2), cursor.getString(0), cursor.getString(1)));
                    }
                }
                try (Cursor cursor = db.rawQuery("SELECT id,folder_id,title,description,due_at,priority,completed,completed_at,created_at,updated_at FROM tasks", null)) {
                    while (cursor.moveToNext()) {
                        tasks.add(new DialogRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.isNull(4) ? null : cursor.getLong(4), cursor.getInt(5), cursor.getInt(6) != 0, cursor.isNull(7) ? null : cursor.getLong(7), cursor.getLong(8), cursor.getLong(9)));
                    }
                }
                return new ChangeSet(folders, tasks);
            case 1:
                return TaskStore.readMigrationState(database.database.getReadableDatabase());
            case 2:
                // Forces re-verification of every migration and import attempt.
                db = database.database.getWritableDatabase();
                // Both resets share one transaction. Either both tables get -1, or, if an update
                // throws, the transaction ends without being marked successful.
                db.beginTransaction();
                try {
                    db.execSQL("UPDATE cloud_migration SET verified_generation=-1");
                    db.execSQL("UPDATE cloud_import_attempt SET verified_generation=-1");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;
            default:
                // LIMIT 1 stops at the first row. The result is true when cloud_import_map has at
                // least one row and false when it is empty.
                try (Cursor cursor = database.database.getReadableDatabase().rawQuery("SELECT 1 FROM cloud_import_map LIMIT 1", null)) {
                    return cursor.moveToFirst();
                }
        }
    }
}
