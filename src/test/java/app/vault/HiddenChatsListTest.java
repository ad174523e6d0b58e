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

/** The vault's screen lists the account's hidden chats, and its search finds them by name. */
@RunWith(RobolectricTestRunner.class)
public class HiddenChatsListTest {
    @After
    public void tearDown() {
        SecretVault.setAccountChats(0, null);
        AccountCache.getInstance().removeAndDispatch(6, UserConfig.getInstance(0).getClientUserId());
        SecretVault.wipeVault();
        // the session's sweep runs once more and stops, so the next test's session schedules its own
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static TLRPC.Dialog chat(long id, String name) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = name;
        MessagesController.getInstance(0).putUser(user, false);
        TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
        dialog.id = id;
        MessagesController.getInstance(0).Q.put(id, dialog);
        return dialog;
    }

    @Test
    public void theHiddenChatsAreListedAndSearchedByName() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SecretVault.recoveryState = 0;
        SecretVault.state = AccountMembership.EMPTY;
        SecretVault.setCredential(0, "2468", false);
        SecretVault.refreshEnabled();
        long me = UserConfig.getInstance(0).getClientUserId();
        SecretVault.saveMembership(AccountMembership.EMPTY.update(me, new long[]{77L, 78L}, new long[0]));
        // the messenger's dialog list hands the account's hidden chats to the vault
        ArrayList hidden = new ArrayList();
        hidden.add(chat(77L, "Alice"));
        hidden.add(chat(78L, "Bob"));
        hidden.add(chat(79L, "Carol"));
        SecretVault.setAccountChats(0, hidden);
        hx list = new hx(null);
        activity.presentFragment(list);
        AccountCache.getInstance().track(0);
        DialogUtils.showFragment(list, 0);
        shadowOf(Looper.getMainLooper()).idle();

        HiddenChatsFragment vault = (HiddenChatsFragment) LaunchActivity.getLastFragment();
        assertEquals(2, vault.dialogs.size());
        vault.searchItem.getSearchField().setText("ali");
        assertEquals(1, vault.dialogs.size());
        assertSame(hidden.get(0), vault.dialogs.get(0));
    }
}
