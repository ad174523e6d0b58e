/*
 * Imports a legacy Tasks database into a local TaskStore through CallbackDispatcher with kind 0.
 * The legacy tables are seeded through TasksRepository's own database, and the dispatcher then
 * runs twice against the same store. The test checks the imported and skipped counts, where a task
 * with no folder and a blank title ends up, and that a second run changes nothing.
 */
package app.migration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.legacyimport.CapturedTask;
import app.legacyimport.TasksRepository;
import app.locale.LanguageSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy Tasks import (CallbackDispatcher.run, kind 0 as LegacyImporter builds it). */
@RunWith(RobolectricTestRunner.class)
public class LegacyImportTest {

    @Test
    public void legacyBoardComesInOnceWithDefaultTitlesOfTheLanguage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opening the legacy database through TasksRepository creates its schema, so the raw
        // inserts below have folders and tasks tables to write into.
        SQLiteDatabase legacy = new TasksRepository(context).database.getWritableDatabase();
        legacy.execSQL("INSERT INTO folders(id,title,sort_order,created_at) VALUES('f1','Work',0,5),('inbox','Inbox',0,1)");
        legacy.execSQL("INSERT INTO tasks(id,folder_id,title,is_completed,sort_order,created_at,updated_at)"
                + " VALUES('t1','f1','Call',0,0,1,1),('t2',NULL,'   ',1,1,2,2)");
        legacy.close();

        TaskStore store = new TaskStore(77L);
        // The language spec carries "ru" and 3; the default title given to a blank task comes from
        // this language, as the check on t2 shows.
        CapturedTask job = new CapturedTask(context, 1000L, new LanguageSpec("ru", 3), 0);

        // the inbox folder is built in, so one folder and both tasks come in
        assertArrayEquals(new int[]{3, 0}, (int[]) new CallbackDispatcher(0, store, job).run());
        SQLiteDatabase local = store.database.getReadableDatabase();
        // t2 was seeded with a NULL folder and a whitespace-only title, yet it is imported: it
        // lands in the inbox and takes the language's default title.
        try (Cursor c = local.rawQuery("SELECT folder_id, title FROM tasks WHERE id=?", new String[]{"t2"})) {
            c.moveToFirst();
            assertEquals("inbox", c.getString(0));
            assertEquals("\u0417\u0430\u0434\u0430\u0447\u0430 \u0431\u0435\u0437 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u044f", c.getString(1));
        }
        // rows that are there already count as neither imported nor skipped
        assertArrayEquals(new int[]{0, 0}, (int[]) new CallbackDispatcher(0, store, job).run());
    }
}
