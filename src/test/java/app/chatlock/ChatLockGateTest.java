package app.chatlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.passcode.PasscodeDialog;
import app.passcode.PasscodeSetupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.StandInServer;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ChatListTest;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;

/** A locked chat opens behind its lock screen, whose Unlock asks the chat's passcode: a wrong one keeps it locked. */
@RunWith(RobolectricTestRunner.class)
public class ChatLockGateTest {
    @After
    public void tearDown() {
        ChatLockStore.unlockAll();
        StandInServer.getInstance().users.remove(4242L);
        StandInServer.getInstance().messages.remove(4242L);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aLockedChatShowsItsLockScreenUntilItsPasscodeIsGiven() throws InterruptedException {
        ChatListTest.serverChat(4242L, "Locked", "Secret");
        assertTrue(ChatLockStore.lockChat("1234", 0, 4242L, false));
        hx list = ChatListTest.openChats(4242L);
        ChatListTest.row(list, 4242L).performClick();
        ShadowLooper.idleMainLooper();
        ChatActivity chat = (ChatActivity) LaunchActivity.getLastFragment();
        ChatLockGate gate = ChatLockGate.gates.get(chat);
        assertTrue(ChatLockGate.isLocked(chat));
        assertSame(chat.fragmentView, gate.lockView.getParent());
        assertEquals(View.VISIBLE, gate.lockView.getVisibility());

        find(gate.lockView, app.tasks3.ActionButton.class).performClick();
        // prompts keep a short gap between them
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        PasscodeSetupView page = ((PasscodeDialog) ShadowDialog.getLatestDialog()).currentPage();
        page.hiddenInput.setText("9999");
        PasscodeSetupView wrong = page;
        ChatListTest.await(() -> wrong.failCount == 1 && !wrong.loading);
        assertTrue(ChatLockGate.isLocked(chat));
        page.hiddenInput.setText("1234");
        ChatListTest.await(() -> !ChatLockGate.isLocked(chat));
        assertSame(chat, LaunchActivity.getLastFragment());
        assertEquals(View.VISIBLE, chat.chatListView.getVisibility());
    }
}
