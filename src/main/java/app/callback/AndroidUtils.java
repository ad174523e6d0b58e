package app.callback;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLiteException;
import org.telegram.messenger.FileLog;

/** Shared helpers of the app's own code. */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** Runs the statements in order; the first failure stops the rest and is thrown. */
    public static void executeAll(SQLiteDatabase database, String... statements) throws SQLiteException {
        for (String sql : statements) {
            database.executeFast(sql).stepThis().dispose();
        }
    }

    /** Runs every statement; a failing one is logged and the others still run. */
    public static void executeEach(SQLiteDatabase database, String... statements) {
        for (String sql : statements) {
            try {
                database.executeFast(sql).stepThis().dispose();
            } catch (Exception e) {
                FileLog.error(e);
            }
        }
    }
}
