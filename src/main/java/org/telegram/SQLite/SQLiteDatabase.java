/*
 * Opens or creates the database file and offers the messenger's SQL entry points. queryFinalized
 * returns a cursor with its arguments bound as text or NULL. executeInt reads one integer and
 * always closes its cursor. A single, non-nested transaction is tracked by inTransaction. Runtime
 * failures from Android SQLite are rethrown as SQLiteException.
 */
package org.telegram.SQLite;

import android.database.Cursor;

/** The messenger's database: a file opened with Android SQLite. */
public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;
    private final String path;
    private boolean inTransaction;

    public SQLiteDatabase(String fileName) throws SQLiteException {
        path = fileName;
        try {
            db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(fileName, null);
        } catch (RuntimeException e) {
            throw new SQLiteException(e);
        }
    }

    public android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return db;
    }

    public String getPath() {
        return path;
    }

    public SQLitePreparedStatement executeFast(String sql) throws SQLiteException {
        return new SQLitePreparedStatement(this, sql);
    }

    /** Runs a query whose ? marks take args (numbers, strings or null). */
    public SQLiteCursor queryFinalized(String sql, Object... args) throws SQLiteException {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each non-null argument is bound as its string form, so 5 is bound as the text "5".
            values[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        try {
            return new SQLiteCursor(db.rawQueryWithFactory((database, masterQuery, editTable, query) -> {
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null) {
                        // SQLite numbers its parameters from 1, so the i-th argument goes to
                        // position i + 1.
                        query.bindNull(i + 1);
                    } else {
                        query.bindString(i + 1, values[i]);
                    }
                }
                return new android.database.sqlite.SQLiteCursor(masterQuery, editTable, query);
            }, sql, null, null));
        } catch (RuntimeException e) {
            throw new SQLiteException(e);
        }
    }

    public Integer executeInt(String sql, Object... args) throws SQLiteException {
        SQLiteCursor cursor = queryFinalized(sql, args);
        try {
            // An empty result gives null rather than 0, so callers can tell no row from a stored
            // zero.
            return cursor.next() ? cursor.intValue(0) : null;
        } finally {
            cursor.dispose();
        }
    }

    public boolean tableExists(String tableName) throws SQLiteException {
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName})) {
            // moveToFirst succeeds only when sqlite_master has a table of that name;
            // try-with-resources closes the cursor in both cases.
            return c.moveToFirst();
        } catch (RuntimeException e) {
            throw new SQLiteException(e);
        }
    }

    public void beginTransaction() throws SQLiteException {
        // Nesting is refused: a second begin before commit or close throws.
        if (inTransaction) {
            throw new SQLiteException("database in transaction");
        }
        db.beginTransaction();
        inTransaction = true;
    }

    public void commitTransaction() {
        // A commit with no open transaction does nothing.
        if (!inTransaction) {
            return;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        inTransaction = false;
    }

    public void close() {
        // An open transaction is ended without setTransactionSuccessful, so its changes are rolled
        // back before the file closes.
        if (inTransaction) {
            db.endTransaction();
            inTransaction = false;
        }
        db.close();
    }
}
