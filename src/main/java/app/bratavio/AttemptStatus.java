package app.bratavio;

import android.database.Cursor;

import java.util.HashMap;

import app.legacyimport.Assignee;
import app.legacyimport.AssigneeStore;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.d10;

/**
 * Kind 3: reads one user's task assignees on the store's queue and hands them, as a map from task
 * id to assignee, to callback on the UI thread.
 */
public final class AttemptStatus implements Runnable {
    public final AssigneeStore store;
    public final long userId;
    public final d10 callback;
    public final int kind;

    public AttemptStatus(AssigneeStore store, long userId, d10 callback, int kind) {
        this.store = store;
        this.userId = userId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        HashMap<String, Assignee> assignees = new HashMap<>();
        synchronized (store.lock) {
            try (Cursor cursor = store.getDatabase().query("assignees", new String[]{"task_id", "peer_id", "display_name"},
                    "user_id = ?", new String[]{String.valueOf(userId)}, null, null, null)) {
                while (cursor.moveToNext()) {
                    assignees.put(cursor.getString(0), new Assignee(cursor.getLong(1), cursor.getString(2)));
                }
            }
        }
        AndroidUtilities.runOnUIThread(() -> callback.a(assignees));
    }
}
