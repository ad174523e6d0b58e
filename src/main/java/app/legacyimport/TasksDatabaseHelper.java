/*
 * One SQLiteOpenHelper serves four unrelated databases, and the variant field picks which schema
 * onCreate, onConfigure, onDowngrade and onUpgrade apply. The task variant links tasks to folders
 * through a cascading foreign key, the customer-event variant keeps contexts, events, sessions and
 * upload state, and the fallback variant runs DatabaseSchema's statement lists through
 * SqlExecutor. SQLiteOpenHelper calls onConfigure before onCreate, onUpgrade or onDowngrade on
 * each open, so the foreign key setting is already active when schema statements run. For the
 * event variant, both upgrade and downgrade drop every object and rebuild the empty schema.
 */
package app.legacyimport;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.tasks4.DatabaseSchema;
import app.tasks4.SqlExecutor;

public final class TasksDatabaseHelper extends SQLiteOpenHelper {
    // Selects the schema: 0 assignees, 1 local tasks, 2 customer events, anything else cloud tasks.
    public final int variant;

    /**
     * Equal to the variant that the four-argument constructor assigns.
     */
    public static final int BASE_VARIANT = 0;

    /**
     * Without an error handler argument, SQLiteOpenHelper uses its default handler; the variant is
     * always 0.
     */
    public TasksDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        variant = 0;
    }

    public TasksDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler handler, int variant) {
        super(context, name, factory, version, handler);
        this.variant = variant;
    }

    /**
     * Fixed file name and version 1 with variant 2, so onUpgrade or onDowngrade runs only if an
     * existing file stores a different version.
     */
    public TasksDatabaseHelper(Context context) {
        super(context, "zenly_customer.db", null, 1);
        variant = 2;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        switch (variant) {
            case 0:
                database.execSQL("CREATE TABLE assignees (user_id INTEGER NOT NULL, task_id TEXT NOT NULL, peer_id INTEGER NOT NULL, display_name TEXT NOT NULL, PRIMARY KEY (user_id, task_id))");
                break;
            case 1:
                database.execSQL("CREATE TABLE folders (id TEXT PRIMARY KEY, title TEXT NOT NULL, sort_order INTEGER NOT NULL DEFAULT 0, created_at INTEGER NOT NULL, incarnation TEXT)");
                database.execSQL("CREATE TABLE tasks (id TEXT PRIMARY KEY, folder_id TEXT REFERENCES folders(id) ON DELETE CASCADE, title TEXT NOT NULL, description TEXT, due_at INTEGER, priority INTEGER NOT NULL DEFAULT 0, is_completed INTEGER NOT NULL DEFAULT 0, completed_at INTEGER, sort_order INTEGER NOT NULL DEFAULT 0, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL, assignee_peer_id INTEGER, assignee_display_name TEXT)");
                break;
            case 2:
                database.execSQL("CREATE TABLE contexts (context_key TEXT PRIMARY KEY NOT NULL, json TEXT NOT NULL)");
                // tg must be positive, event_id is unique across all rows, and bytes must lie
                // between 2 and 2048 inclusive; events_owner serves lookups by scope and tg in seq
                // order.
                database.execSQL("CREATE TABLE events (seq INTEGER PRIMARY KEY AUTOINCREMENT, scope TEXT NOT NULL, tg INTEGER NOT NULL CHECK(tg > 0), event_id TEXT NOT NULL UNIQUE, ts INTEGER NOT NULL, context_key TEXT NOT NULL, json TEXT NOT NULL, bytes INTEGER NOT NULL CHECK(bytes BETWEEN 2 AND 2048))");
                database.execSQL("CREATE INDEX events_owner ON events(scope, tg, seq)");
                // One session row per (scope, tg) pair, with next_seq kept between 0 and 1000001.
                database.execSQL("CREATE TABLE sessions (scope TEXT NOT NULL, tg INTEGER NOT NULL, session_id TEXT NOT NULL, next_seq INTEGER NOT NULL CHECK(next_seq BETWEEN 0 AND 1000001), started_at INTEGER NOT NULL, ended_at INTEGER, PRIMARY KEY(scope, tg))");
                // flush_interval_s defaults to 300 and must stay between 60 and 3600; paused_until
                // defaults to 0.
                database.execSQL("CREATE TABLE upload_state (scope TEXT NOT NULL, tg INTEGER NOT NULL, paused_until INTEGER NOT NULL DEFAULT 0, flush_interval_s INTEGER NOT NULL DEFAULT 300 CHECK(flush_interval_s BETWEEN 60 AND 3600), PRIMARY KEY(scope, tg))");
                break;
            default: {
                SqlExecutor executor = new SqlExecutor(database, null, false, 7);
                String incarnation = UUID.randomUUID().toString();
                // The list is cast unchecked to strings and run in list order; the incarnation row
                // is written only after every statement has run.
                for (String statement : (List<String>) DatabaseSchema.CREATE_STATEMENTS) {
                    executor.execute(statement);
                }
                // Each freshly created cloud database gets its own random incarnation id.
                executor.execute("INSERT INTO meta(key,value) VALUES(?,?)", "incarnation", incarnation);
            }
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase database) {
        switch (variant) {
            case 1:
                // Enabling foreign keys makes ON DELETE CASCADE on tasks.folder_id take effect, so
                // deleting a folder removes its tasks; SQLite keeps foreign keys off on each
                // connection unless asked.
                database.setForeignKeyConstraintsEnabled(true);
                break;
            default:
                super.onConfigure(database);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int previousVersion, int requestedVersion) {
        switch (variant) {
            case 2:
                resetCompatibleOrRebuild(database);
                break;
            default:
                // The default onDowngrade throws SQLiteException, so opening a file with a newer
                // stored version fails for every variant except 2.
                super.onDowngrade(database, previousVersion, requestedVersion);
        }
    }

    /**
     * Wipes the event database in place: it lists tables, views and triggers from sqlite_master,
     * drops each of them, then re-runs the same five schema statements as onCreate variant 2.
     * Every stored row is lost, and the two copies of the schema must be kept in step.
     */
    public static void resetCompatibleOrRebuild(SQLiteDatabase database) {
        ArrayList<String[]> objects = new ArrayList<>();
        // The query skips SQLite's internal sqlite_ objects and Android's android_metadata table;
        // indexes are not listed because dropping a table also drops its indexes.
        try (Cursor cursor = database.rawQuery(
                "SELECT type, name FROM sqlite_master WHERE type IN ('table','view','trigger') AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'",
                null
        )) {
            // Names are collected and the cursor closed before any drop, so sqlite_master is not
            // changed while it is being read.
            while (cursor.moveToNext()) {
                objects.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        }
        for (String[] object : objects) {
            // For example, a row of type trigger named t1 yields DROP TRIGGER IF EXISTS "t1"; any
            // type other than view or trigger maps to TABLE.
            String type = "view".equals(object[0]) ? "VIEW" : "trigger".equals(object[0]) ? "TRIGGER" : "TABLE";
            // Doubling embedded quotes turns a name like a"b into "a""b", and IF EXISTS lets a
            // trigger already removed with its table pass without error.
            database.execSQL("DROP " + type + " IF EXISTS \"" + object[1].replace("\"", "\"\"") + "\"");
        }
        database.execSQL("CREATE TABLE contexts (context_key TEXT PRIMARY KEY NOT NULL, json TEXT NOT NULL)");
        database.execSQL("CREATE TABLE events (seq INTEGER PRIMARY KEY AUTOINCREMENT, scope TEXT NOT NULL, tg INTEGER NOT NULL CHECK(tg > 0), event_id TEXT NOT NULL UNIQUE, ts INTEGER NOT NULL, context_key TEXT NOT NULL, json TEXT NOT NULL, bytes INTEGER NOT NULL CHECK(bytes BETWEEN 2 AND 2048))");
        database.execSQL("CREATE INDEX events_owner ON events(scope, tg, seq)");
        database.execSQL("CREATE TABLE sessions (scope TEXT NOT NULL, tg INTEGER NOT NULL, session_id TEXT NOT NULL, next_seq INTEGER NOT NULL CHECK(next_seq BETWEEN 0 AND 1000001), started_at INTEGER NOT NULL, ended_at INTEGER, PRIMARY KEY(scope, tg))");
        database.execSQL("CREATE TABLE upload_state (scope TEXT NOT NULL, tg INTEGER NOT NULL, paused_until INTEGER NOT NULL DEFAULT 0, flush_interval_s INTEGER NOT NULL DEFAULT 300 CHECK(flush_interval_s BETWEEN 60 AND 3600), PRIMARY KEY(scope, tg))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int previousVersion, int requestedVersion) {
        switch (variant) {
            // For these two variants a version change leaves the schema untouched.
            case 0:
            case 1:
                break;
            case 2:
                // Drops every existing object and recreates the empty schema.
                resetCompatibleOrRebuild(database);
                break;
            default: {
                SqlExecutor executor = new SqlExecutor(database, null, false, 7);
                // Only the step from version 1 to 2 is handled; any other pair, such as 1 to 3 or
                // 2 to 3, throws and the open fails.
                if (previousVersion != 1 || requestedVersion != 2) {
                    throw new IllegalStateException("Unsupported cloud task database migration");
                }
                for (String statement : (List<String>) DatabaseSchema.UPGRADE_1_TO_2_STATEMENTS) {
                    executor.execute(statement);
                }
            }
        }
    }
}
