/*
 * Records import attempts for a batch of mutation ids in one SQLite transaction, optionally
 * marking each as acknowledged. The result is false when the account check stops the write and
 * true once the transaction has been ended.
 */
package app.migration;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.telegram.messenger.q00;

public final class AttemptWriter implements Callable<Object> {
    public final int kind;
    public final TaskStore database;
    public final ArrayList<String> ids;
    public final boolean acknowledge;

    public AttemptWriter(int kind, TaskStore database, ArrayList<String> ids, boolean acknowledge) {
        this.kind = kind;
        this.database = database;
        this.ids = ids;
        this.acknowledge = acknowledge;
    }

    @Override
    public final Object call() {
        ArrayList<String> values = ids;
        // Skip the write when the store no longer belongs to this account.
        if (q00.i(kind).e() != database.accountId) return false;
        SQLiteDatabase writableDatabase = database.database.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            for (String mutationId : values) {
                // INSERT OR IGNORE fed by a SELECT from cloud_import_map means an id with no
                // mapping row inserts nothing, and an id that already has an attempt row keeps it
                // unchanged.
                writableDatabase.execSQL("INSERT OR IGNORE INTO cloud_import_attempt(mutation_id) SELECT mutation_id FROM cloud_import_map WHERE mutation_id=?", new Object[]{mutationId});
                if (acknowledge) {
                    // Runs after the insert, so the flag also reaches attempt rows created in this
                    // same pass.
                    writableDatabase.execSQL("UPDATE cloud_import_attempt SET acknowledged=1 WHERE mutation_id=?", new Object[]{mutationId});
                }
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        return true;
    }
}
