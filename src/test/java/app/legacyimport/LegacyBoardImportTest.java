/*
 * Writes one folder and one task into the old board's database, then runs
 * LegacyImporter.importLegacyBoard for account 0 with a counting callback. After the queued work
 * is drained, the test checks the callback count, the running flag and the done preference. It
 * also checks that the file was renamed and that the task's title reads back from TaskStore's
 * account database.
 */
package app.legacyimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.migration.TaskStore;
import app.support.ZgTaskPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.Utilities;

/**
 * The old board's import as the Tasks board asks for it (LegacyImporter.importLegacyBoard): the
 * rows come into the account's local store, the old file is set aside, the import is marked done
 * and the waiting callback runs; a later call runs its callback at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyBoardImportTest {

    /**
     * Waits up to 5 s for a no-op on TaskStore.executor, runs main-looper work, waits for a no-op
     * on the stage queue, then runs the main looper again. Work that passes between these queues
     * therefore settles before the asserts.
     */
    private static void settle() throws Exception {
        TaskStore.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        CountDownLatch staged = new CountDownLatch(1);
        Utilities.stageQueue.postRunnable(staged::countDown);
        assertTrue(staged.await(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theOldBoardComesInOnceAndIsSetAside() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase legacy = new TasksRepository(context).database.getWritableDatabase();
        legacy.execSQL("INSERT INTO folders(id,title,sort_order,created_at) VALUES('f1','Work',0,5)");
        legacy.execSQL("INSERT INTO tasks(id,folder_id,title,is_completed,sort_order,created_at,updated_at) VALUES('t1','f1','Call',0,0,1,1)");
        // Closing this handle leaves the file for the importer to open and move.
        legacy.close();

        int[] calls = new int[1];
        LegacyImporter.importLegacyBoard(0, () -> calls[0]++);
        settle();

        assertEquals(1, calls[0]);
        assertFalse(LegacyImporter.running);
        assertTrue(ZgTaskPrefs.prefs().getBoolean("legacy_import_done", false));
        assertFalse(context.getDatabasePath("zg_tasks.db").exists());
        assertTrue(context.getDatabasePath("zg_tasks.imported.db").exists());
        SQLiteDatabase local = TaskStore.forCurrentAccount(0).database.getReadableDatabase();
        try (Cursor c = local.rawQuery("SELECT title FROM tasks WHERE id=?", new String[]{"t1"})) {
            assertTrue(c.moveToFirst());
            assertEquals("Call", c.getString(0));
        }

        // No settle is needed here: the count reaches 2 right after the call returns, so with the
        // import marked done the callback runs on the calling thread.
        LegacyImporter.importLegacyBoard(0, () -> calls[0]++);
        assertEquals(2, calls[0]);
    }
}
