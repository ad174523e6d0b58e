/*
 * Checks four SQLite stores on Robolectric. These are TasksRepository's legacy board with its read
 * order and folder cascade, and TasksDatabaseHelper's cloud schema across meta, outbox, staging,
 * staged and shadow. The other two are the local store opened through app.migration.MessageRecord
 * with its inbox and folder incarnations, and AssigneeStore's delete by user and task ids. Each
 * test writes rows with raw SQL and reads them back by column name or index, so the column lists
 * pin the expected schema.
 */
package app.legacyimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.migration.MessageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy zg_tasks.db reader and assignee store, and the schemas of the local Tasks database and of the Cloud Tasks database. */
@RunWith(RobolectricTestRunner.class)
public class TasksDatabaseTest {

    @Test
    public void legacyBoardReadsFoldersAndTasksInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        TasksRepository repository = new TasksRepository(context);
        SQLiteDatabase db = repository.database.getWritableDatabase();
        // Both folders have sort_order 1, and whether the tie falls to created_at (3 before 5) or
        // to id, 'a' comes first.
        db.execSQL("INSERT INTO folders(id,title,sort_order,created_at) VALUES('b','Work',1,5),('a','Home',1,3)");
        db.execSQL("INSERT INTO tasks(id,folder_id,title,is_completed,sort_order,created_at,updated_at,assignee_peer_id,assignee_display_name)"
                + " VALUES('t1','a','Done',1,0,1,1,NULL,NULL),('t2','b','Open',0,2,2,2,42,'Ann'),('t3','a','Half',0,1,3,3,7,NULL)");
        ArrayList<Folder> folders = repository.listFolders();
        assertEquals("a", folders.get(0).id);
        assertEquals("b", folders.get(1).id);
        // The expected order is t3, t2, t1. Completed t1 comes last despite its sort_order of 0,
        // and among the open tasks t3 (sort_order 1) comes before t2 (sort_order 2).
        ArrayList<Task> tasks = repository.listTasks();
        assertEquals(3, tasks.size());
        assertEquals("t3", tasks.get(0).id);
        // t3 stores peer 7 with a NULL display name and reads back with no assignee, while t2 with
        // 42 and 'Ann' gets one.
        assertNull(tasks.get(0).assignee);
        assertEquals("t2", tasks.get(1).id);
        assertEquals(42L, tasks.get(1).assignee.peerId);
        assertTrue(tasks.get(2).completed);
        // folders cascade to their tasks
        db.execSQL("DELETE FROM folders WHERE id='a'");
        // Deleting folder 'a' took t1 and t3 with it, leaving t2.
        assertEquals(1, repository.listTasks().size());
    }

    @Test
    public void cloudDatabaseTakesTheOutboxRowsOfTheSyncStore() {
        Context context = RuntimeEnvironment.getApplication();
        // A separate file name keeps this schema apart from the other tests' databases.
        TasksDatabaseHelper helper = new TasksDatabaseHelper(context, "cloud_test.db", null, 2, new CorruptionHandler(2), 3);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Creating the database leaves an incarnation row in meta; only its presence is checked.
        try (Cursor c = db.rawQuery("SELECT value FROM meta WHERE key=?", new String[]{"incarnation"})) {
            assertTrue(c.moveToFirst());
        }
        // Fourteen columns are named here. The others, such as seq, sent, error and attempts, take
        // their defaults, which the read below checks in part.
        db.execSQL("INSERT INTO outbox(mutation_id,principal,kind,resource_id,chain,list_key,source_list_key,body,sealed,state,origin,base_snapshot,waits_members,auto_resolutions) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"m1", "p1", "task.create", "t1", "task:t1", "list:l1", null, new byte[]{1}, 1, "queued", null, null, 0, 0});
        db.execSQL("INSERT INTO staging(singleton,phase,cursor,changes_cursor,page_limit) VALUES(1,'pages',NULL,NULL,?)", new Object[]{50});
        db.execSQL("INSERT INTO staged(kind,id,json) VALUES('task','t1','{}')");
        // shadow takes the same kind, id and json columns as staged, so rows copy across with one
        // INSERT … SELECT.
        db.execSQL("INSERT INTO shadow(kind,id,json) SELECT kind,id,json FROM staged");
        // Index 9 is state, 13 is attempts and 25 is acked_cycle. The new row keeps 'queued',
        // attempts defaults to 0 and acked_cycle stays NULL.
        try (Cursor c = db.rawQuery("SELECT seq,mutation_id,principal,kind,resource_id,chain,list_key,sealed,resolved_base,state,sent,error,reason,attempts,not_before,acked_revision,source_list_key,acked_resource,origin,auto_requeues,auto_resolutions,auto_resolve,conflict_fields,base_snapshot,waits_members,acked_cycle FROM outbox ORDER BY seq", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("queued", c.getString(9));
            assertEquals(0, c.getInt(13));
            assertTrue(c.isNull(25));
        }
        boolean refused = false;
        try {
            // A staging row with singleton 2 is refused, next to the existing row with singleton
            // 1.
            db.execSQL("INSERT INTO staging(singleton,phase,page_limit) VALUES(2,'pages',1)");
        } catch (RuntimeException e) {
            refused = true;
        }
        assertTrue(refused);
        // The refused statement leaves no transaction open on the handle.
        assertFalse(db.inTransaction());
    }

    @Test
    public void localStoreGivesEachFolderAnIncarnation() {
        Context context = RuntimeEnvironment.getApplication();
        // Opening the store yields an inbox folder, and f1 gains an incarnation row without the
        // test writing one.
        SQLiteDatabase db = new MessageRecord(context, "zenly_tasks_7.db", null, 3, new CorruptionHandler(1)).getWritableDatabase();
        db.execSQL("INSERT INTO folders(id,title,created_at) VALUES('f1','Work',5)");
        db.execSQL("INSERT INTO tasks(id,folder_id,title,priority,completed,created_at,updated_at) VALUES('t1','f1','Call',2,0,6,6)");
        // the snapshot read of the cloud import: inbox first, every folder joined to its incarnation
        try (Cursor c = db.rawQuery("SELECT f.id,f.title,f.created_at,i.incarnation FROM folders f JOIN folder_incarnations i ON i.folder_id=f.id ORDER BY CASE WHEN f.id='inbox' THEN 0 ELSE 1 END,f.created_at,f.id", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("inbox", c.getString(0));
            c.moveToNext();
            assertEquals("f1", c.getString(0));
            // Each incarnation is a 32-character string.
            assertEquals(32, c.getString(3).length());
        }
        // Counts what is still to import for principal p: tasks whose id has no 'task' entry in
        // cloud_import_map, plus non-inbox folders whose incarnation has no 'folder' entry. With
        // the map empty that gives t1 plus f1, which is 2, and the inbox is never counted.
        try (Cursor c = db.rawQuery("SELECT (SELECT count(*) FROM tasks t WHERE NOT EXISTS (SELECT 1 FROM cloud_import_map m WHERE m.principal=? AND m.entity='task' AND m.local_key=t.id))+(SELECT count(*) FROM folders f JOIN folder_incarnations i ON i.folder_id=f.id WHERE f.id<>'inbox' AND NOT EXISTS (SELECT 1 FROM cloud_import_map m WHERE m.principal=? AND m.entity='folder' AND m.local_key=i.incarnation))", new String[]{"p", "p"})) {
            c.moveToFirst();
            assertEquals(2, c.getInt(0));
        }
        // One folder row is deleted, and the count below shows t1 went with it.
        assertEquals(1, db.delete("folders", "id=?", new String[]{"f1"}));
        try (Cursor c = db.rawQuery("SELECT count(*) FROM tasks", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void assigneeStoreDeletesOnlyTheGivenPairs() {
        SQLiteDatabase db = AssigneeStore.INSTANCE.getDatabase();
        // the store is kept by the process (the Tasks screen's tests save assignees in it): start from none
        db.delete("assignees", null, null);
        // User 1 holds t1 and t2 and user 2 also holds t1. The shared task id shows whether the
        // delete stays within the given user.
        db.insertOrThrow("assignees", null, AssigneeStore.toContentValues(1L, "t1", new Assignee(42L, "Ann")));
        db.insertOrThrow("assignees", null, AssigneeStore.toContentValues(1L, "t2", new Assignee(43L, "Bob")));
        db.insertOrThrow("assignees", null, AssigneeStore.toContentValues(2L, "t1", new Assignee(44L, "Cy")));
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        ids.add("t1");
        ids.add("missing");
        // Of the ids t1 and "missing", only the pair (1, t1) exists and is removed. The unknown id
        // changes nothing, and (2, t1) survives.
        AssigneeStore.deleteAssignees(db, 1L, ids);
        try (Cursor c = db.rawQuery("SELECT user_id, task_id FROM assignees ORDER BY user_id, task_id", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("t2", c.getString(1));
            c.moveToNext();
            // The remaining rows in order are (1, t2) and (2, t1).
            assertEquals(2L, c.getLong(0));
        }
    }
}
