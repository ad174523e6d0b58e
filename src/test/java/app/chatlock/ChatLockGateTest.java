package app.chatlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;

import app.passcode.LockScope;
import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeSetupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.StandInServer;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ChatListTest;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;

/**
 * A locked chat opens behind its lock screen, whose Unlock asks the chat's passcode: a wrong one keeps it locked.
 * With a master PIN the sheet also offers "Forgot the passcode?", which asks for the master PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLockGateTest {
    @After
    public void tearDown() {
        // a sheet left open would hold the queue of unlock prompts
        if (ShadowDialog.getLatestDialog() instanceof PasscodeDialog) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        ChatLockStore.unlockAll();
        LockThrottle.clearMaster();
        LockThrottle.resetAll();
        for (long id = 4242L; id <= 4244L; id++) {
            StandInServer.getInstance().users.remove(id);
            StandInServer.getInstance().messages.remove(id);
        }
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

    /**
     * The chat, locked with 1234, opened from the chat list; its lock screen's Unlock is tapped. Each
     * test takes a chat of its own, as an unlock keeps a chat open for a minute.
     */
    private static ChatActivity openLockedChat(long dialogId) throws InterruptedException {
        ChatListTest.serverChat(dialogId, "Locked", "Secret");
        assertTrue(ChatLockStore.lockChat("1234", 0, dialogId, false));
        hx list = ChatListTest.openChats(dialogId);
        ChatListTest.row(list, dialogId).performClick();
        ShadowLooper.idleMainLooper();
        ChatActivity chat = (ChatActivity) LaunchActivity.getLastFragment();
        ChatLockGate gate = ChatLockGate.gates.get(chat);
        assertTrue(ChatLockGate.isLocked(chat));
        assertSame(chat.fragmentView, gate.lockView.getParent());
        assertEquals(View.VISIBLE, gate.lockView.getVisibility());
        find(gate.lockView, app.tasks3.ActionButton.class).performClick();
        // prompts keep a short gap between them
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return chat;
    }

    /** The master PIN's page, pushed by the sheet's "Forgot the passcode?". */
    private static PasscodeSetupView masterPage(PasscodeDialog sheet) {
        sheet.currentPage().fingerprintHint.performClick();
        PasscodeSetupView page = sheet.currentPage();
        assertEquals(LockScope.MASTER, page.params.pinSource);
        return page;
    }

    private static AlertDialog shownAlert(String title) {
        ShadowLooper.idleMainLooper();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(title, alert.R.toString());
        return alert;
    }

    @Test
    public void aLockedChatShowsItsLockScreenUntilItsPasscodeIsGiven() throws InterruptedException {
        ChatActivity chat = openLockedChat(4242L);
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

    /**
     * After four wrong master PINs the master page offers Cancel, which asks "Turn off chat lock?".
     * Turn off needs biometrics: without them it says the passcode can't be used and the chat stays
     * locked; with them a passed check removes every chat lock and closes the sheet.
     */
    @Test
    public void theMasterPagesCancelTurnsTheLockOffOnceBiometricsPass() throws InterruptedException {
        assertTrue(LockThrottle.saveMaster(0, "1357", false));
        ChatActivity chat = openLockedChat(4243L);
        PasscodeDialog sheet = (PasscodeDialog) ShadowDialog.getLatestDialog();
        PasscodeSetupView master = masterPage(sheet);
        assertEquals("Enter your master passcode.", master.subtitleView.getText().toString());
        for (int i = 1; i <= 4; i++) {
            assertEquals(View.GONE, master.fingerprintHint.getVisibility());
            master.hiddenInput.setText("0000");
            int failures = i;
            ChatListTest.await(() -> master.failCount == failures && !master.loading);
        }
        assertEquals(View.VISIBLE, master.fingerprintHint.getVisibility());

        ShadowBiometricManager biometrics = Shadow.extract(chat.getParentActivity().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        master.fingerprintHint.performClick();
        shownAlert("Turn off chat lock?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shownAlert("Can't use this passcode");
        assertTrue(ChatLockGate.isLocked(chat));

        biometrics.setCanAuthenticate(true);
        master.fingerprintHint.performClick();
        shownAlert("Turn off chat lock?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ShadowLooper.idleMainLooper();
        assertFalse(ChatLockStore.isLocked(4243L));
        assertFalse(ChatLockGate.isLocked(chat));
        assertFalse(sheet.isShowing());
        assertEquals("Chat lock updated.", ChatListTest.bulletinText());
    }

    /** A master record that can't be read makes the master page push the chat lock's own passcode page. */
    @Test
    public void anUnreadableMasterRecordLeadsToTheChatLockPage() throws InterruptedException {
        assertTrue(LockThrottle.saveMaster(0, "1357", false));
        LockThrottle.lockPrefs().edit().putString("master_rec", "unreadable").commit();
        openLockedChat(4244L);
        PasscodeDialog sheet = (PasscodeDialog) ShadowDialog.getLatestDialog();
        PasscodeSetupView master = masterPage(sheet);
        master.hiddenInput.setText("1357");
        ChatListTest.await(() -> sheet.currentPage() != master);
        assertEquals("Chat lock", sheet.currentPage().params.title.toString());
        assertEquals(2, sheet.currentPage().params.mode);
    }
}
