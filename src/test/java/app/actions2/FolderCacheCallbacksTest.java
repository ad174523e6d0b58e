/*
 * Checks two result callbacks of FolderCache, LatestEntryCallback for folders and
 * ChatMemberCallback for tasks. Each test fills cache.folderList with a ChangeSet, passes the keys
 * known before a write, and calls onResult directly. Each callback posts its answer to the main
 * looper, so every test idles that looper before asserting. The picked key belongs to the entry
 * that matches the title, or the list and the title, and whose key is not in the known set. A
 * failed sync still answers, with no key and no status.
 */
package app.actions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.actions.ActionHandler;
import app.folders.StatusCode;
import app.migration.ChangeSet;
import app.migration.DialogRecord;
import app.migration.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The folder cache's result callbacks pick out what a write just made and answer on the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class FolderCacheCallbacksTest {

    @Test
    public void newFolderIsTheNewestOfItsTitleNotKnownBefore() {
        FolderCache cache = new FolderCache(0, 0);
        // Two tags carry the title Work and one carries Home; with "a" known, only "b" is left
        // among the Work tags, and the Home tag never matches.
        cache.folderList = new ChangeSet(Arrays.asList(new Tag(1, "a", "Work"), new Tag(5, "b", "Work"),
                new Tag(9, "c", "Home")), Collections.emptyList());
        ArrayList<String> picked = new ArrayList<>();
        // A null status reports the picked key to the callback's onError, as ActionHandler does.
        ActionHandler handler = new ActionHandler(picked::add, null, cache, "", 0);

        new LatestEntryCallback(cache, new HashSet<>(Collections.singleton("a")), "Work", handler).onResult(true);
        // The answer is posted to the main looper, so nothing lands in picked until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("b"), picked);
    }

    @Test
    public void newTaskIsTheOneRecordNotThereBefore() {
        FolderCache cache = new FolderCache(0, 0);
        cache.folderList = new ChangeSet(Collections.emptyList(), Arrays.asList(
                new DialogRecord("t1", "inbox", "Old", null, null, 0, false, null, 1, 1),
                new DialogRecord("t2", "inbox", "Buy milk", null, null, 0, false, null, 2, 2)));
        Object[] answer = new Object[2];
        ResultHandler handler = (result, status) -> {
            answer[0] = result;
            answer[1] = status;
        };

        // t1 was known before, so t2 in the inbox list with the title Buy milk is the only new
        // match; it comes back with a null status.
        new ChatMemberCallback(cache, new HashSet<>(Collections.singleton("t1")), "inbox", "Buy milk", true, null, handler)
                .onResult(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("t2", answer[0]);
        assertNull(answer[1]);
    }

    @Test
    public void failedSyncStillAnswersWithoutAKey() {
        FolderCache cache = new FolderCache(0, 0);
        StatusCode[] status = new StatusCode[1];
        // Prefilled with "unset" so that a null after the call shows the handler ran and passed
        // null, rather than never running.
        Object[] result = {"unset"};
        new ChatMemberCallback(cache, new HashSet<>(), "inbox", "x", true, null, (r, s) -> {
            result[0] = r;
            status[0] = s;
        }).onResult(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(result[0]);
        assertNull(status[0]);
    }
}
