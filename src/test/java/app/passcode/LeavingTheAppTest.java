package app.passcode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.chatlock.AccountDialogKey;
import app.chatlock.ChatLockGate;
import app.chatlock.ChatLockStore;
import app.chatlock.ContentRestrictionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/** The lock hooks that the start wires (ZgLockManager): leaving the app locks an open chat again and cancels a biometric prompt. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTheAppTest {
    @After
    public void tearDown() {
        ChatLockStore.unlockAll();
    }

    @Test
    public void leavingTheAppLocksAnUnlockedChatAgain() {
        ActivityController<LaunchActivity> app = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Each test has an application of its own, while the hooks are wired once a process: here
        // they are wired again on this test's application, as its start did in the first test.
        ZgLockManager.initialized = false;
        boolean[] cancelled = {false};
        ZgLockManager.register(() -> cancelled[0] = true);
        ContentRestrictionManager manager = ContentRestrictionManager.getInstance();
        assertTrue(ChatLockStore.lockChat("1234", 0, 888L, false));
        manager.requestRestriction(AccountDialogKey.create(0, 888L));
        assertTrue(manager.checkAccess(0, 888L));
        ChatActivity chat = ChatActivity.newInstance(888L);
        app.get().presentFragment(chat);
        ShadowLooper.idleMainLooper();
        assertSame(chat, LaunchActivity.getLastFragment());

        app.pause().stop();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.checkAccess(0, 888L));
        assertTrue(ChatLockGate.isLocked(chat));
        assertTrue(cancelled[0]);
    }
}
