package org.telegram.SQLite;

import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

import org.telegram.tgnet.NativeByteBuffer;

/** A compiled statement with 1-based ? bindings; step runs it, requery clears the bindings. */
public class SQLitePreparedStatement {
    private final SQLiteStatement statement;
    private final boolean isQuery;

    SQLitePreparedStatement(SQLiteDatabase database, String sql) throws SQLiteException {
        String verb = sql.trim().toUpperCase();
        try {
            if (verb.startsWith("ATTACH")) {
                // an attached database is seen by one connection only, so the pool keeps one (as Android's execSQL does)
                database.getAndroidDatabase().disableWriteAheadLogging();
            }
            statement = database.getAndroidDatabase().compileStatement(sql);
        } catch (RuntimeException e) {
            throw new SQLiteException(e);
        }
        // a pragma that sets a value answers with a row, which only a query may read
        isQuery = verb.startsWith("SELECT") || verb.startsWith("PRAGMA");
    }

    public void requery() {
        statement.clearBindings();
    }

    public void bindInteger(int index, int value) throws SQLiteException {
        statement.bindLong(index, value);
    }

    public void bindLong(int index, long value) throws SQLiteException {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) throws SQLiteException {
        statement.bindDouble(index, value);
    }

    public void bindString(int index, String value) throws SQLiteException {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void bindBlob(int index, byte[] value) throws SQLiteException {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindBlob(index, value);
        }
    }

    public void bindByteBuffer(int index, NativeByteBuffer value) throws SQLiteException {
        bindBlob(index, value == null ? null : value.toByteArray());
    }

    public void bindNull(int index) throws SQLiteException {
        statement.bindNull(index);
    }

    /** Runs the statement; returns the rows it changed (for a query or pragma, its single value, or 0 when it answers with no row). */
    public int step() throws SQLiteException {
        try {
            if (isQuery) {
                try {
                    return (int) statement.simpleQueryForLong();
                } catch (SQLiteDoneException e) {
                    return 0;
                }
            }
            return statement.executeUpdateDelete();
        } catch (RuntimeException e) {
            throw new SQLiteException(e);
        }
    }

    public SQLitePreparedStatement stepThis() throws SQLiteException {
        step();
        return this;
    }

    public void dispose() {
        statement.close();
    }
}
