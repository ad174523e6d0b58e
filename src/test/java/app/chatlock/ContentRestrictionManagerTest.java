package app.chatlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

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
}
