/*
 * Locks two chats, checks their passcodes, then unlocks one, while recording every update the
 * store's listeners receive. Listener calls are delivered only after the main looper is idled, so
 * the assertions on added and removed come last.
 */
package app.chatlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The per-chat lock store (prefs zg_chatlock): locking, the passcode check, unlocking and its listeners. */
@RunWith(RobolectricTestRunner.class)
public class ChatLockStoreTest {
    /**
     * One entry per listener call, in call order; index i of added and removed belong to the same
     * call.
     */
    private final ArrayList<long[]> added = new ArrayList<>();
    private final ArrayList<long[]> removed = new ArrayList<>();
    private final UpdateListener listener = (addedIds, removedIds) -> {
        added.add(addedIds);
        removed.add(removedIds);
    };

    @After
    public void tearDown() {
        // ChatLockStore.listeners is static, so a listener left registered would go on recording
        // updates from later tests.
        ChatLockStore.listeners.remove(listener);
        // the store's locked ids are cached statically: later tests start with no locked chat
        ChatLockStore.unlockAll();
    }

    @Test
    public void aLockedChatAsksForItsPasscodeUntilUnlocked() {
        ChatLockStore.listeners.add(listener);
        assertTrue(ChatLockStore.lockChat("1234", 0, 42L, false));
        assertTrue(ChatLockStore.lockChat("9999", 0, -7L, false));
        assertTrue(ChatLockStore.isLocked(42L));
        // The ids come back in ascending order: -7 comes before 42 even though it was locked
        // later.
        assertArrayEquals(new long[]{-7L, 42L}, ChatLockStore.getLockedIds());
        // 1 means the passcode matches the lock; 2 means it does not.
        assertEquals(1, ChatLockStore.getChatLockState(42L, "1234"));
        assertEquals(2, ChatLockStore.getChatLockState(42L, "0000"));

        assertTrue(ChatLockStore.unlockChat(42L));
        assertFalse(ChatLockStore.isLocked(42L));
        // Once unlocked, even the passcode the chat was locked with gives 2.
        assertEquals(2, ChatLockStore.getChatLockState(42L, "1234"));
        assertArrayEquals(new long[]{-7L}, ChatLockStore.getLockedIds());

        ShadowLooper.idleMainLooper();
        // Three calls, one for each of the two locks and one for the unlock; the first added 42,
        // and the third removed 42.
        assertEquals(3, added.size());
        assertArrayEquals(new long[]{42L}, added.get(0));
        assertArrayEquals(new long[]{42L}, removed.get(2));
    }
}
