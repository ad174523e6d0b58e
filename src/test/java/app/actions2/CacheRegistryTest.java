package app.actions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.folders.DialogFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One cache per account slot, kept while the slot's user stays; a cloud session without access shows why. */
@RunWith(RobolectricTestRunner.class)
public class CacheRegistryTest {

    @Test
    public void cachesAreKeptPerSlot() {
        assertSame(CacheRegistry.getFolderCache(0), CacheRegistry.getFolderCache(0));
        assertSame(CacheRegistry.getSessionCache(0), CacheRegistry.getSessionCache(0));
    }

    @Test
    public void cloudSessionWithoutAccessIsEmptyAndSaysWhy() {
        SyncSession session = CacheRegistry.getSessionCache(1);
        // Without a signed-in user Cloud Tasks cannot run: no connection, and the state carries code 3.
        assertNull(session.getConnection());
        DialogFolder state = session.getState();
        assertEquals(3, state.unreadChatCount);
        assertEquals(0, state.entries.size());
    }
}
