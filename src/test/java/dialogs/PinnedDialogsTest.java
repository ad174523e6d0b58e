/*
 * Checks PinnedDialogs.repinDialogs on three dialogs that are held both in MessagesController's
 * map and in the storage dialogs table. Pinning the listed dialogs renumbers every pinned dialog
 * in memory and writes the same numbers to the table. A second call with the same list then
 * returns false.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.messenger.CoreTestUtil;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class PinnedDialogsTest {
    private static TLRPC.Dialog dialog(long id, boolean pinned, int pinnedNum) {
        TLRPC.TL_dialog d = new TLRPC.TL_dialog();
        d.id = id;
        d.pinned = pinned;
        d.pinnedNum = pinnedNum;
        return d;
    }

    @Test
    public void repinGivesTheListedDialogsTheNumbersBelowTheOthersAndStoresThem() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        // Draining first lets queued storage work finish before rows are inserted directly into
        // the database.
        CoreTestUtil.drain(storage.storageQueue);
        for (long id : new long[]{11, 12, 13}) {
            storage.database.executeFast("INSERT INTO dialogs(did, pinned) VALUES(" + id + ", 0)").stepThis().dispose();
        }
        MessagesController controller = MessagesController.getInstance(0);
        TLRPC.Dialog other = dialog(11, true, 2);
        TLRPC.Dialog first = dialog(12, false, 0);
        TLRPC.Dialog second = dialog(13, false, 0);
        controller.dialogs.put(11, other);
        controller.dialogs.put(12, first);
        controller.dialogs.put(13, second);
        ArrayList<Long> listed = new ArrayList<>();
        listed.add(12L);
        listed.add(13L);

        assertTrue(PinnedDialogs.repinDialogs(0, 0, listed));
        // This drain lets the table update that repinDialogs queued finish before the rows are
        // read back.
        CoreTestUtil.drain(storage.storageQueue);

        // two listed below an other at 2: the other moves up to 3, the listed get 2 and 1
        assertEquals(3, other.pinnedNum);
        assertEquals(2, first.pinnedNum);
        assertEquals(1, second.pinnedNum);
        // Rows are ordered by did, so stored[0], stored[1] and stored[2] hold the pinned numbers
        // of dialogs 11, 12 and 13.
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT did, pinned FROM dialogs ORDER BY did");
        int[] stored = new int[3];
        for (int i = 0; cursor.next(); i++) {
            stored[i] = cursor.intValue(1);
        }
        cursor.dispose();
        assertEquals(3, stored[0]);
        assertEquals(2, stored[1]);
        assertEquals(1, stored[2]);
        assertFalse(PinnedDialogs.repinDialogs(0, 0, listed));
    }
}
