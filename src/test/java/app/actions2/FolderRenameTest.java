/*
 * Drives a list rename through FolderCache.fetchPage against a real row in TaskStore's folders
 * table, then reads the stored title back with SQL. The title asked for is 96 characters long, and
 * the row must hold only its first 80.
 */
package app.actions2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.actions.CapturedCallback;
import app.migration.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.UserConfig;

/** Renaming a task list, as the lists screen's rename dialog hands it to the folder cache: the local board's row takes the new title. */
@RunWith(RobolectricTestRunner.class)
public class FolderRenameTest {
    @Test
    public void renamedListKeepsItsNewTitleCutTo80Characters() throws Exception {
        TaskStore store = TaskStore.forCurrentAccount(0);
        SQLiteDatabase db = store.database.getWritableDatabase();
        db.execSQL("INSERT OR REPLACE INTO folders(id,title,created_at) VALUES('f7','Work',1)");
        FolderCache cache = new FolderCache(0, UserConfig.TEST_USER_ID);

        // Eight characters repeated twelve times give 96; the first 80 are ten whole repetitions,
        // the trailing space included.
        String name = "Errands ".repeat(12);
        cache.fetchPage("f7", name, new CapturedCallback(cache.getLimit(), null, "f7", name, 0));
        // Waits for an empty task on TaskStore.executor and then idles the main looper, so the
        // rename's background write and any posted reply have had their turn before the row is
        // read.
        TaskStore.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = db.rawQuery("SELECT title FROM folders WHERE id='f7'", null)) {
            c.moveToFirst();
            assertEquals(name.substring(0, 80), c.getString(0));
        } finally {
            // Removes the row even when the assertion fails, so later tests on the same account's
            // database start without f7.
            db.execSQL("DELETE FROM folders WHERE id='f7'");
        }
    }
}
