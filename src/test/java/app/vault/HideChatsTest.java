/*
 * Hides a chat through its long-press menu in the chat list and checks that the vault seals it,
 * that it is unpinned and gone from the list; then long-presses its row in the vault's list to
 * unhide it and checks that it returns. The vault gets a credential and is enabled before the hide
 * action is chosen.
 */
package app.vault;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.StandInServer;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ChatListTest;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;
import org.zenlygram.android.R;

/**
 * "Hide" on a chat of the chat list: the chat goes into the vault, sealed, leaves the pinned chats and
 * the list; a long press on its row in the vault's list shows it in the chat list again.
 */
@RunWith(RobolectricTestRunner.class)
public class HideChatsTest {
    @After
    public void tearDown() {
        // Resets the vault, removes user 77 and its messages from StandInServer, then lets queued
        // timers run for two seconds before the next test.
        SecretVault.setAccountChats(0, null);
        AccountCache.getInstance().removeAndDispatch(6, UserConfig.getInstance(0).getClientUserId());
        SecretVault.wipeVault();
        StandInServer.getInstance().users.remove(77L);
        StandInServer.getInstance().messages.remove(77L);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void aHiddenChatIsSealedInTheVaultAndComesBackWhenUnhidden() throws InterruptedException {
        // A server-side chat with user 77 is created and the chat list opened showing it.
        ChatListTest.serverChat(77L, "Alice", "Hi");
        hx list = ChatListTest.openChats(77L);
        SecretVault.recoveryState = 0;
        SecretVault.state = AccountMembership.EMPTY;
        SecretVault.setCredential(0, "2468", false);
        SecretVault.refreshEnabled();
        MessagesController.getInstance(0).z3(77L, true, null, 0);
        ChatListTest.layout(LaunchActivity.instance);

        ChatListTest.row(list, 77L).performLongClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is found by its localized HideChat label, so the test does not depend on the
        // menu's order.
        actions.onItemsClick.i(actions, Arrays.asList(actions.items).indexOf(LocaleController.getString(R.string.HideChat)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SecretVault.isHidden(0, 77L));
        // The stored state is written in sealed form, which starts with the vault's format prefix.
        assertTrue(SecretVault.getPrefs().getString("state_v1", "").startsWith("zgv1$"));
        assertFalse(MessagesController.getInstance(0).getDialog(77L).pinned);
        assertTrue(list.dialogsList.stream().noneMatch(dialog -> dialog.id == 77L));

        AccountCache.getInstance().track(0);
        DialogUtils.showFragment(list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        HiddenChatsFragment vault = (HiddenChatsFragment) LaunchActivity.getLastFragment();
        ChatListTest.layout(LaunchActivity.instance);
        // The first child is the hidden chat's row; a long press there unhides it.
        vault.listView.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SecretVault.isHidden(0, 77L));
        // Closing the vault returns to the chat list, which then shows dialog 77 again.
        vault.finishFragment();
        assertTrue(list.dialogsList.stream().anyMatch(dialog -> dialog.id == 77L));
    }
}
