/*
 * Sets a vault credential, saves a membership with hidden chats, reloads it from prefs and wipes
 * it, checking the sealed storage and the state after each step.
 */
package app.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfig;

/** The secret vault (prefs zg_secret_vault): its credential, the hidden chats sealed in the keystore, the wipe. */
@RunWith(RobolectricTestRunner.class)
public class SecretVaultTest {
    @Test
    public void hiddenChatsAreSealedReadBackAndWiped() {
        SecretVault.recoveryState = 0;
        SecretVault.state = AccountMembership.EMPTY;
        long me = UserConfig.getInstance(0).getClientUserId();

        // setCredential reports 0 here, and refreshEnabled then makes the vault active.
        assertEquals(0, SecretVault.setCredential(0, "2468", false));
        SecretVault.refreshEnabled();
        assertTrue(SecretVault.vaultActive);
        assertFalse(SecretVault.needsRecovery());

        // Hides user 77 and group -5 for the client user; the negative id is looked up the same
        // way as the positive one.
        assertTrue(SecretVault.saveMembership(AccountMembership.EMPTY.update(me, new long[]{77L, -5L}, new long[0])));
        assertTrue(SecretVault.getPrefs().getString("state_v1", "").startsWith("zgv1$"));
        assertTrue(SecretVault.isHidden(0, 77L));
        assertFalse(SecretVault.isHidden(0, 78L));

        // Dropping the in-memory state first means the checks below pass only if loadState reads
        // the sealed prefs back.
        SecretVault.state = AccountMembership.EMPTY;
        SecretVault.loadState();
        assertEquals(0, SecretVault.recoveryState);
        assertTrue(SecretVault.isHidden(0, -5L));
        assertEquals(2, SecretVault.getMemberCount(0));

        SecretVault.wipeVault();
        // The wipe completes through queued main-looper work, so the looper runs before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertFalse(SecretVault.vaultActive);
        assertFalse(SecretVault.isHidden(0, 77L));
        assertNull(SecretVault.getPrefs().getString("cred", null));
    }
}
