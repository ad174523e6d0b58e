/*
 * Checks how CacheSelection tracks selected cache entries against the entries registered for a
 * dialog. A dialog id enters completedDialogs only when every registered entry is selected, and it
 * leaves again on any deselection. totalSize and the per-type byte counts follow each toggle.
 */
package app.media.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.v6_2;
import org.telegram.ui.w6_2;

@RunWith(RobolectricTestRunner.class)
public class CacheSelectionTest {

    /**
     * Sets the dialog, type and size fields directly on a new entry backed by a file named after
     * its size, so a size of 100 gives the file f100.
     */
    private static CacheEntry entry(long dialogId, int type, long size) {
        CacheEntry e = new CacheEntry(new File("f" + size));
        e.dialogId = dialogId;
        e.type = type;
        e.size = size;
        return e;
    }

    @Test
    public void selectingEveryEntryOfADialogCompletesItAndTotalsFollow() {
        CacheSelection selection = new CacheSelection(false);
        CacheEntry photo = entry(5, 0, 100);
        CacheEntry video = entry(5, 1, 300);
        // The chat is keyed 5 in chatsById and holds both entries in one group under key 0, so the
        // selection has a full set to compare its selected entries against.
        v6_2 dialog = new v6_2();
        dialog.a = 5;
        w6_2 group = new w6_2();
        group.b.add(photo);
        group.b.add(video);
        dialog.d.put(0, group);
        selection.chatsById.put(5, dialog);

        selection.toggleSelection(photo);
        assertFalse(selection.completedDialogs.contains(5L));
        selection.toggleSelection(video);
        assertTrue(selection.completedDialogs.contains(5L));
        // With both entries selected, the total is 100 + 300 = 400, while type 1 holds only the
        // video's 300.
        assertEquals(400, selection.totalSize);
        assertEquals(300, selection.getTypeBytes(1));

        // Toggling an entry that is already selected deselects it: the total drops to 300 and type
        // 0 falls to 0. An unknown type such as 9 gives -1 rather than 0.
        selection.toggleSelection(photo);
        assertFalse(selection.completedDialogs.contains(5L));
        assertEquals(300, selection.totalSize);
        assertEquals(0, selection.getTypeBytes(0));
        assertEquals(-1, selection.getTypeBytes(9));
    }
}
