/*
 * Wraps one SQLite database and runs statements through its execSQL, binding arguments when any
 * are given.
 */
package app.tasks4;

import android.database.sqlite.SQLiteDatabase;

/** Runs SQL statements with bound arguments on one database. */
public final class SqlExecutor {
    public final SQLiteDatabase database;
    public final Object owner;
    public final boolean readOnly;
    public final int kind;

    public SqlExecutor(SQLiteDatabase database, Object owner, boolean readOnly, int kind) {
        this.database = database;
        this.owner = owner;
        this.readOnly = readOnly;
        this.kind = kind;
    }

    public void execute(String sql, Object... args) {
        // With no arguments the one-parameter execSQL runs; otherwise each element of args binds
        // to a placeholder in order.
        if (args.length == 0) {
            database.execSQL(sql);
        } else {
            database.execSQL(sql, args);
        }
    }
}
