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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy zg_tasks.db reader and the schema of the per-account Cloud Tasks database. */
@RunWith(RobolectricTestRunner.class)
public class TasksDatabaseTest {

    @Test
    public void legacyBoardReadsFoldersAndTasksInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        TasksRepository repository = new TasksRepository(context);
        SQLiteDatabase db = repository.database.getWritableDatabase();
        db.execSQL("INSERT INTO folders(id,title,sort_order,created_at) VALUES('b','Work',1,5),('a','Home',1,3)");
        db.execSQL("INSERT INTO tasks(id,folder_id,title,is_completed,sort_order,created_at,updated_at,assignee_peer_id,assignee_display_name)"
                + " VALUES('t1','a','Done',1,0,1,1,NULL,NULL),('t2','b','Open',0,2,2,2,42,'Ann'),('t3','a','Half',0,1,3,3,7,NULL)");
        ArrayList<Folder> folders = repository.listFolders();
        assertEquals("a", folders.get(0).id);
        assertEquals("b", folders.get(1).id);
        ArrayList<Task> tasks = repository.listTasks();
        assertEquals(3, tasks.size());
        assertEquals("t3", tasks.get(0).id);
        assertNull(tasks.get(0).assignee);
        assertEquals("t2", tasks.get(1).id);
        assertEquals(42L, tasks.get(1).assignee.peerId);
        assertTrue(tasks.get(2).completed);
        // folders cascade to their tasks
        db.execSQL("DELETE FROM folders WHERE id='a'");
        assertEquals(1, repository.listTasks().size());
    }

    @Test
    public void cloudDatabaseTakesTheOutboxRowsOfTheSyncStore() {
        Context context = RuntimeEnvironment.getApplication();
        TasksDatabaseHelper helper = new TasksDatabaseHelper(context, "cloud_test.db", null, 2, new CorruptionHandler(2), 3);
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT value FROM meta WHERE key=?", new String[]{"incarnation"})) {
            assertTrue(c.moveToFirst());
        }
        db.execSQL("INSERT INTO outbox(mutation_id,principal,kind,resource_id,chain,list_key,source_list_key,body,sealed,state,origin,base_snapshot,waits_members,auto_resolutions) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"m1", "p1", "task.create", "t1", "task:t1", "list:l1", null, new byte[]{1}, 1, "queued", null, null, 0, 0});
        db.execSQL("INSERT INTO staging(singleton,phase,cursor,changes_cursor,page_limit) VALUES(1,'pages',NULL,NULL,?)", new Object[]{50});
        db.execSQL("INSERT INTO staged(kind,id,json) VALUES('task','t1','{}')");
        db.execSQL("INSERT INTO shadow(kind,id,json) SELECT kind,id,json FROM staged");
        try (Cursor c = db.rawQuery("SELECT seq,mutation_id,principal,kind,resource_id,chain,list_key,sealed,resolved_base,state,sent,error,reason,attempts,not_before,acked_revision,source_list_key,acked_resource,origin,auto_requeues,auto_resolutions,auto_resolve,conflict_fields,base_snapshot,waits_members,acked_cycle FROM outbox ORDER BY seq", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("queued", c.getString(9));
            assertEquals(0, c.getInt(13));
            assertTrue(c.isNull(25));
        }
        boolean refused = false;
        try {
            db.execSQL("INSERT INTO staging(singleton,phase,page_limit) VALUES(2,'pages',1)");
        } catch (RuntimeException e) {
            refused = true;
        }
        assertTrue(refused);
        assertFalse(db.inTransaction());
    }
}
