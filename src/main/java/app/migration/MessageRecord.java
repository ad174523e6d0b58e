package app.migration;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local Tasks database of one messenger account, zenly_tasks_&lt;uid&gt;.db (version 3): folders
 * with the fixed "inbox", the incarnation that each folder gets when it is created, tasks, and the
 * bookkeeping of the move to Cloud Tasks (the import map, its attempts and the migration record).
 */
public final class MessageRecord extends SQLiteOpenHelper {

    public MessageRecord(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                         DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE folders (id TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, created_at INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE folder_incarnations (folder_id TEXT PRIMARY KEY NOT NULL REFERENCES folders(id) ON DELETE CASCADE, incarnation TEXT NOT NULL UNIQUE)");
        // A folder created again under an old id is a new incarnation, so its import is not mistaken for the old one.
        db.execSQL("CREATE TRIGGER folders_incarnation AFTER INSERT ON folders BEGIN "
                + "INSERT OR REPLACE INTO folder_incarnations(folder_id, incarnation) VALUES (NEW.id, lower(hex(randomblob(16)))); END");
        db.execSQL("CREATE TABLE tasks (id TEXT PRIMARY KEY NOT NULL, folder_id TEXT NOT NULL REFERENCES folders(id) ON DELETE CASCADE, title TEXT NOT NULL, description TEXT, due_at INTEGER, priority INTEGER NOT NULL DEFAULT 0, completed INTEGER NOT NULL DEFAULT 0, completed_at INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX tasks_folder ON tasks(folder_id, created_at)");
        db.execSQL("CREATE TABLE cloud_import_map (principal TEXT NOT NULL, entity TEXT NOT NULL, local_key TEXT NOT NULL, cloud_id TEXT NOT NULL, mutation_id TEXT NOT NULL UNIQUE, sort_order INTEGER NOT NULL DEFAULT 0, parent_cloud_id TEXT, PRIMARY KEY(principal, entity, local_key))");
        db.execSQL("CREATE TABLE cloud_import_attempt (mutation_id TEXT PRIMARY KEY NOT NULL, acknowledged INTEGER NOT NULL DEFAULT 0, verified_generation INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE cloud_migration (singleton INTEGER PRIMARY KEY CHECK(singleton = 1), state TEXT NOT NULL, reason TEXT, scope TEXT, normalization_locale TEXT NOT NULL, claimed_at INTEGER NOT NULL, enqueued_at INTEGER, completed_at INTEGER, verified_generation INTEGER NOT NULL, lists INTEGER NOT NULL, tasks INTEGER NOT NULL, kept_local INTEGER NOT NULL)");
        db.execSQL("INSERT INTO folders(id, title, created_at) VALUES ('inbox', 'Inbox', 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 3 is the first schema this build writes; there is nothing older to convert.
    }
}
