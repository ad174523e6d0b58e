package app.eventstore;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite event store: each piece of work runs in its own transaction, rolled back when it throws. */
public class SqlEventStorage implements EventStorage {
    public final SQLiteOpenHelper helper;

    public SqlEventStorage(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public Object submit(DbFunction work) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.beginTransaction();
        try {
            Object result = work.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
