/*
 * Builds three user dialogs, hides two of them, opens the vault's HiddenChatsFragment through
 * DialogUtils.showFragment, and checks that it lists the two hidden ones and that its search
 * narrows them by name.
 */
package app.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;

/** Chats hidden from the chat list are listed on the vault's screen, and its search finds them by name. */
@RunWith(RobolectricTestRunner.class)
public class HiddenChatsListTest {
    @After
    public void tearDown() {
        // Clears the account's hidden chats, drops the tracked account and wipes the vault so no
        // credential or membership reaches the next test.
        SecretVault.setAccountChats(0, null);
        AccountCache.getInstance().removeAndDispatch(6, UserConfig.getInstance(0).getClientUserId());
        SecretVault.wipeVault();
        // the session's sweep runs once more and stops, so the next test's session schedules its own
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * Registers a user with the given name plus a dialog for it in the controller's map and dialog
     * list, so the dialog can be shown and searched; the dialog is returned for identity checks.
     */
    private static TLRPC.Dialog chat(long id, String name) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = name;
        MessagesController.getInstance(0).putUser(user, false);
        TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
        dialog.id = id;
        MessagesController.getInstance(0).Q.put(id, dialog);
        MessagesController.getInstance(0).allDialogs.add(dialog);
        return dialog;
    }

    @Test
    public void theHiddenChatsAreListedAndSearchedByName() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The vault's static fields are put at a known start before a credential is set and the
        // vault enabled.
        SecretVault.recoveryState = 0;
        SecretVault.state = AccountMembership.EMPTY;
        SecretVault.setCredential(0, "2468", false);
        SecretVault.refreshEnabled();
        TLRPC.Dialog alice = chat(77L, "Alice");
        chat(78L, "Bob");
        chat(79L, "Carol");
        hx list = new hx(null);
        activity.presentFragment(list);
        // hidden from the chat list; the messenger's dialog sorting hands them to the vault's list
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(77L);
        ids.add(78L);
        HiddenDialogs.hideChats(list, ids);
        // Account 0 is tracked before showFragment opens the vault's list for that account.
        AccountCache.getInstance().track(0);
        DialogUtils.showFragment(list, 0);
        shadowOf(Looper.getMainLooper()).idle();

        HiddenChatsFragment vault = (HiddenChatsFragment) LaunchActivity.getLastFragment();
        // Only 77 and 78 are hidden, so Carol's dialog is left out.
        assertEquals(2, vault.dialogs.size());
        vault.searchItem.getSearchField().setText("ali");
        // Matching ignores case: the lowercase query finds Alice, and the same dialog object is
        // listed.
        assertEquals(1, vault.dialogs.size());
        assertSame(alice, vault.dialogs.get(0));
    }
}
