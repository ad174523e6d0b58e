/*
 * Responds to SQLite corruption by picking a message according to kind and passing it to q7_2.d;
 * nothing in onCorruption closes, deletes or rebuilds the database file.
 */
package app.legacyimport;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import org.telegram.messenger.q7_2;

public final class CorruptionHandler implements DatabaseErrorHandler {
    // Corruption is only logged; the database is never reset here.
    public final int kind;

    public CorruptionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCorruption(SQLiteDatabase database) {
        // Kind 1 and every value other than 0 or 1 each pass their own message; kind 0 emits
        // nothing.
        switch (kind) {
            case 0:
                int baseVariant = TasksDatabaseHelper.BASE_VARIANT;
                break;
            case 1:
                q7_2.d("Acme Tasks database corruption detected; automatic reset refused");
                break;
            default:
                q7_2.d("Acme cloud Tasks database corruption detected; automatic reset refused");
        }
    }
}
