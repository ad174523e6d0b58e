/*
 * Exercises TaskSaver and ImportQuery against TaskStore databases seeded with raw SQL, each test
 * under its own store id. Saving an existing id updates the row but keeps its stored times, while
 * creating a task needs Pro once a paid policy is set. Priority and title are validated before
 * anything is written. ImportQuery with 1 counts the rows not mapped for a principal, and with 3
 * or 2 it deletes a folder or a task.
 */
package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.autolink.BillingState;
import app.autolink.ProAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local Tasks board: saving and deleting tasks and folders, and the unmapped count of the cloud import. */
@RunWith(RobolectricTestRunner.class)
public class LocalTasksTest {

    @Test
    public void anUpdateKeepsItsTimesWhileCreatingNeedsPro() {
        TaskStore store = new TaskStore(79L);
        SQLiteDatabase db = store.database.getWritableDatabase();
        // The seeded task is completed, with completed_at 50 and created_at 10, so the update
        // below can show that both survive.
        db.execSQL("INSERT INTO tasks(id,folder_id,title,completed,completed_at,created_at,updated_at) VALUES('t1','inbox','Old',1,50,10,10)");

        // Saving under the existing id t1 updates the row: title and priority change while
        // completed_at and created_at stay, which reads back as "New 2 50 10".
        new TaskSaver(store, "New", null, null, 2, "inbox", "t1", 0, true).run();
        try (Cursor c = db.rawQuery("SELECT title, priority, completed_at, created_at FROM tasks WHERE id='t1'", null)) {
            c.moveToFirst();
            assertEquals("New 2 50 10", c.getString(0) + " " + c.getInt(1) + " " + c.getLong(2) + " " + c.getLong(3));
        }
        // Unlicensed, the install is free and grants every feature: a paid policy, with no grace,
        // is set after the stored one has been read.
        ProAccount.initStorage();
        // ProAccount.policy is static and shared across tests, so the stored policy is kept here
        // and restored in finally.
        BillingState stored = ProAccount.policy;
        ProAccount.policy = new BillingState(1L, 2, null, 0, 0L, 0L, 0);
        try {
            // A null id means a new task is created, and creation is the case the paid policy
            // refuses.
            new TaskSaver(store, "Next", null, null, 0, "inbox", null, 0, false).run();
            fail();
        } catch (AppException e) {
            // an unpaid account makes no new task
            assertEquals(ErrorCode.PRO_REQUIRED, e.code);
        } finally {
            ProAccount.policy = stored;
        }
        try {
            // The policy has been restored at this point, so only the priority of 5 can cause the
            // refusal, even though this is an update.
            new TaskSaver(store, "New", null, null, 5, "inbox", "t1", 0, false).run();
            fail();
        } catch (IllegalArgumentException expected) {
            // priority is 0 to 4
        }
    }

    @Test
    public void titlesAreTrimmedAndBlankOrInvisibleOnesRefusedBeforeAnyWrite() {
        TaskStore store = new TaskStore(81L);
        SQLiteDatabase db = store.database.getWritableDatabase();
        db.execSQL("INSERT INTO tasks(id,folder_id,title,created_at,updated_at) VALUES('t1','inbox','Old',1,1)");
        // Leading and trailing separators, tabs and newlines are trimmed from the title and spaces
        // from the description, which leaves "Buy milk" and "note".
        new TaskSaver(store, "\u2028 Buy milk\t\n", "  note  ", null, 0, "inbox", "t1", 0, false).run();
        // Three titles are refused: one made only of separators and whitespace, one made of a
        // zero-width space and a combining mark, and one of 201 characters. The row read
        // afterwards still holds the first save's values, so each refusal comes before any write.
        for (String bad : new String[]{" \u2029\t", "\u200b\u0301", "x".repeat(201)}) {
            try {
                new TaskSaver(store, bad, null, null, 0, "inbox", "t1", 0, false).run();
                fail(bad);
            } catch (IllegalArgumentException e) {
                assertEquals("invalid_title", e.getMessage());
            }
        }
        try (Cursor c = db.rawQuery("SELECT title, description FROM tasks WHERE id='t1'", null)) {
            c.moveToFirst();
            assertEquals("Buy milk|note", c.getString(0) + "|" + c.getString(1));
        }
    }

    @Test
    public void theInboxStaysAndUnmappedRowsAreCountedPerPrincipal() {
        TaskStore store = new TaskStore(80L);
        SQLiteDatabase db = store.database.getWritableDatabase();
        db.execSQL("INSERT INTO folders(id,title,created_at) VALUES('f1','Work',1)");
        db.execSQL("INSERT INTO tasks(id,folder_id,title,created_at,updated_at) VALUES('t1','f1','A',1,1),('t2','inbox','B',1,1)");
        // Only task t1 is mapped for principal p1.
        db.execSQL("INSERT INTO cloud_import_map(principal,entity,local_key,cloud_id,mutation_id) VALUES('p1','task','t1','c1','m1')");
        // t2 and folder f1 are not mapped for p1; the inbox folder never counts
        assertEquals(2, new ImportQuery(store, "p1", 1).run());
        // Nothing is mapped for p2, so f1, t1 and t2 all count, which makes 3.
        assertEquals(3, new ImportQuery(store, "p2", 1).run());

        try {
            new ImportQuery(store, "inbox", 3).run();
            fail();
        } catch (IllegalArgumentException expected) {
            // the inbox is fixed
        }
        // With 3 the id is taken as a folder and deleted, which also removes t1; only t2 is left.
        new ImportQuery(store, "f1", 3).run();
        try (Cursor c = db.rawQuery("SELECT count(*) FROM tasks", null)) {
            c.moveToFirst();
            // the folder's tasks go with it
            assertEquals(1, c.getInt(0));
        }
        try {
            // t1 went with folder f1, so this call with 2 finds no task and throws NOT_FOUND.
            new ImportQuery(store, "t1", 2).run();
            fail();
        } catch (AppException e) {
            assertEquals(ErrorCode.NOT_FOUND, e.code);
        }
    }
}
