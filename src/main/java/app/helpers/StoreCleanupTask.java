package app.helpers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.eventstore.DbFunction;
import app.transport.TransportTarget;

/**
 * Kind 16: records when a transport target may next be called (time, in ms), so uploads to it wait
 * until then. The target's row in transport_contexts is updated, or made when it has none.
 */
public final class StoreCleanupTask implements DbFunction {
    public final long time;
    public final TransportTarget target;
    public final int kind;

    public StoreCleanupTask(long time, TransportTarget target, int kind) {
        this.time = time;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object database) {
        SQLiteDatabase db = (SQLiteDatabase) database;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", time);
        String[] args = {target.backendName, Integer.toString(target.priority)};
        if (db.update("transport_contexts", values, "backend_name = ? AND priority = ?", args) < 1) {
            values.put("backend_name", target.backendName);
            values.put("priority", target.priority);
            db.insert("transport_contexts", null, values);
        }
        return null;
    }
}
