package app.vault;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;

/** "Hide" on a chat's preview: the chat goes into the vault, sealed, and leaves the pinned chats. */
@RunWith(RobolectricTestRunner.class)
public class HideChatsTest {
    @After
    public void tearDown() {
        SecretVault.wipeVault();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHiddenChatIsSealedInTheVaultAndUnpinned() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SecretVault.recoveryState = 0;
        SecretVault.state = AccountMembership.EMPTY;
        SecretVault.setCredential(0, "2468", false);
        SecretVault.refreshEnabled();
        TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
        dialog.id = 77L;
        dialog.pinned = true;
        MessagesController.getInstance(0).Q.put(77L, dialog);
        hx list = new hx(null);
        activity.presentFragment(list);
        shadowOf(Looper.getMainLooper()).idle();

        new ClickHandler(list, 77L, 0).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SecretVault.isHidden(0, 77L));
        assertTrue(SecretVault.getPrefs().getString("state_v1", "").startsWith("zgv1$"));
        assertFalse(dialog.pinned);
    }
}
