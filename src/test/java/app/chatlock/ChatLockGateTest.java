package app.chatlock;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/** A chat with a lock does not stay open until it is unlocked; other chats open as usual. */
@RunWith(RobolectricTestRunner.class)
public class ChatLockGateTest {
    @After
    public void tearDown() {
        ChatLockStore.unlockAll();
    }

    @Test
    public void aLockedChatClosesUntilUnlocked() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ChatActivity open = ChatActivity.newInstance(4343L);
        activity.presentFragment(open);
        ShadowLooper.idleMainLooper();
        assertSame(open, LaunchActivity.getLastFragment());

        assertTrue(ChatLockStore.lockChat("1234", 0, 4242L, false));
        ChatActivity locked = ChatActivity.newInstance(4242L);
        activity.presentFragment(locked);
        ShadowLooper.idleMainLooper();
        assertTrue(ChatLockGate.isLocked(locked));
        assertNotSame(locked, LaunchActivity.getLastFragment());

        ContentRestrictionManager.getInstance().requestRestriction(AccountDialogKey.create(0, 4242L));
        ChatActivity unlocked = ChatActivity.newInstance(4242L);
        activity.presentFragment(unlocked);
        ShadowLooper.idleMainLooper();
        assertSame(unlocked, LaunchActivity.getLastFragment());
    }
}
