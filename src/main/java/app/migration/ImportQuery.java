/*
 * Runs one of four store operations chosen by kind. Case 0 builds a SyncSnapshot of folders,
 * folder incarnations, tasks and the import mappings for one principal. Case 1 counts the items
 * still unmapped for that principal. Case 2 deletes a task, and the default case deletes a folder.
 * In cases 0 and 1 scope is a principal, while in the delete cases it is the row id.
 */
package app.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ImportQuery implements DbAction {
    public final int kind;
    public final TaskStore database;
    public final String scope;

    public ImportQuery(TaskStore database, String scope, int kind) {
        this.kind = kind;
        this.database = database;
        this.scope = scope;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0: {
                String scope = this.scope;
                if (scope == null || scope.isEmpty()) throw new IllegalArgumentException("scope");
                SQLiteDatabase db = database.database.getWritableDatabase();
                // Running the reads inside one transaction means folders, tasks and mappings all
                // come from the same database state.
                db.beginTransactionNonExclusive();
                try {
                    ArrayList<Tag> folders = new ArrayList<>();
                    LinkedHashMap<String, String> ids = new LinkedHashMap<>();
                    ArrayList<DialogRecord> tasks = new ArrayList<>();
                    ArrayList<SyncMapping> mappings = new ArrayList<>();
                    // The inner join drops folders that have no incarnation row. The order puts
                    // inbox first, then sorts by creation time, with id breaking ties.
                    // Incarnations go into an insertion-ordered map keyed by folder id, so that
                    // map follows the same order.
                    try (Cursor cursor = db.rawQuery("SELECT f.id,f.title,f.created_at,i.incarnation FROM folders f JOIN folder_incarnations i ON i.folder_id=f.id ORDER BY CASE WHEN f.id='inbox' THEN 0 ELSE 1 END,f.created_at,f.id", null)) {
                        while (cursor.moveToNext()) {
                            folders.add(new Tag(cursor.getLong(2), cursor.getString(0), cursor.getString(1)));
                            ids.put(cursor.getString(0), cursor.getString(3));
                        }
                    }
                    // Every folder must have an incarnation row, otherwise storage is inconsistent.
                    try (Cursor count = db.rawQuery("SELECT count(*) FROM folders", null)) {
                        // Example: three folder rows with only two incarnation rows gives 3 != 2
                        // and a STORAGE error. An empty count cursor fails the same way.
                        if (!count.moveToFirst() || (count.getInt(0) != folders.size())) throw new AppException(ErrorCode.STORAGE);
                    }
                    try (Cursor cursor = db.rawQuery("SELECT id,folder_id,title,description,due_at,priority,completed,completed_at,created_at,updated_at FROM tasks ORDER BY folder_id,created_at,id", null)) {
                        while (cursor.moveToNext()) {
                            // Nullable due_at and completed_at become null Longs rather than 0.
                            // Any nonzero completed value counts as true.
                            tasks.add(new DialogRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.isNull(4) ? null : cursor.getLong(4), cursor.getInt(5), cursor.getInt(6) != 0, cursor.isNull(7) ? null : cursor.getLong(7), cursor.getLong(8), cursor.getLong(9)));
                        }
                    }
                    // The left join keeps mappings that have no attempt row. For those, coalesce
                    // turns acknowledged and verified_generation into 0.
                    try (Cursor cursor = db.rawQuery("SELECT m.entity,m.local_key,m.cloud_id,m.mutation_id,m.sort_order,m.parent_cloud_id,a.mutation_id IS NOT NULL,coalesce(a.acknowledged,0),coalesce(a.verified_generation,0) FROM cloud_import_map m LEFT JOIN cloud_import_attempt a ON a.mutation_id=m.mutation_id WHERE m.principal=?", new String[]{scope})) {
                        while (cursor.moveToNext()) {
                            mappings.add(new SyncMapping(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.getInt(7) != 0, cursor.getLong(8)));
                        }
                    }
                    db.setTransactionSuccessful();
                    // The snapshot is built while the transaction is still open. The finally block
                    // ends the transaction only after this return value exists.
                    return new SyncSnapshot(folders, ids, tasks, mappings);
                } finally {
                    db.endTransaction();
                }
            }
            case 1: {
                String scope = this.scope;
                if (scope == null || scope.isEmpty()) throw new IllegalArgumentException("scope");
                // Counts tasks and non-inbox folders not yet mapped for this principal.
                try (Cursor cursor = database.database.getReadableDatabase().rawQuery("SELECT (SELECT count(*) FROM tasks t WHERE NOT EXISTS (SELECT 1 FROM cloud_import_map m WHERE m.principal=? AND m.entity='task' AND m.local_key=t.id))+(SELECT count(*) FROM folders f JOIN folder_incarnations i ON i.folder_id=f.id WHERE f.id<>'inbox' AND NOT EXISTS (SELECT 1 FROM cloud_import_map m WHERE m.principal=? AND m.entity='folder' AND m.local_key=i.incarnation))", new String[]{scope, scope})) {
                    // Folder mappings are matched on the incarnation value, not the folder id.
                    // Example: 5 tasks with 2 mapped plus 3 non-inbox folders with 1 mapped gives
                    // 3 + 2 = 5. If there is no first row, the result is 0.
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                }
            }
            case 2:
                // Here scope holds a task id. Any delete count other than one, including zero for
                // an unknown id, becomes NOT_FOUND.
                if (database.database.getWritableDatabase().delete("tasks", "id=?", new String[]{scope}) != 1) {
                    throw new AppException(ErrorCode.NOT_FOUND);
                }
                return null;
            default:
                // The inbox can never be deleted. Calling equals on the literal avoids a null
                // dereference, and the null check then rejects a missing id before the delete.
                if ("inbox".equals(scope) || scope == null) throw new IllegalArgumentException("Inbox is fixed");
                // The delete passes only when exactly one folder row with that id was removed.
                if (database.database.getWritableDatabase().delete("folders", "id=?", new String[]{scope}) != 1) {
                    throw new AppException(ErrorCode.NOT_FOUND);
                }
                return null;
        }
    }
}
