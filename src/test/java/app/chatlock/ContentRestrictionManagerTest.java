package app.chatlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;

/** The access manager of locked chats: a chat is closed until unlocked, then open for a 60 s window. */
@RunWith(RobolectricTestRunner.class)
public class ContentRestrictionManagerTest {
    @After
    public void tearDown() {
        ChatLockStore.unlockAll();
    }

    @Test
    public void anUnlockOpensTheChatForSixtySeconds() {
        ContentRestrictionManager manager = new ContentRestrictionManager();
        long dialogId = 555L;
        assertTrue(manager.checkAccess(0, dialogId));
        assertTrue(ChatLockStore.lockChat("1234", 0, dialogId, false));
        assertFalse(manager.checkAccess(0, dialogId));

        manager.requestRestriction(AccountDialogKey.create(0, dialogId));
        assertTrue(manager.checkAccess(0, dialogId));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        assertTrue(manager.checkAccess(0, dialogId));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertFalse(manager.checkAccess(0, dialogId));
    }

    /** A locked basic group that moved to a supergroup: the next chat update carries its lock and passcode over. */
    @Test
    public void theLockOfAMigratedGroupMovesToItsSupergroup() {
        ContentRestrictionManager.getInstance();
        MessagesController chats = MessagesController.getInstance(0);
        TLRPC.Chat group = new TLRPC.Chat();
        group.id = 4711L;
        group.migrated_to = new TLRPC.TL_inputChannel();
        group.migrated_to.channel_id = 4712L;
        chats.putChat(group, false);
        try {
            assertTrue(ChatLockStore.lockChat("1234", 0, -4711L, false));
            assertFalse(ChatLockStore.isLocked(-4712L));

            // 8192: the chat bit of an interface update, as the controller posts it
            NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.updateInterfaces, 8192);
            assertTrue(ChatLockStore.isLocked(-4712L));
            assertEquals(1, ChatLockStore.getChatLockState(-4712L, "1234"));
        } finally {
            chats.chats.remove(4711L);
        }
    }
}
