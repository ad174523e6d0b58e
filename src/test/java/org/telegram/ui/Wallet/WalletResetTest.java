package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.WalletServer;
import org.telegram.ui.ActionBar.AlertDialog2;

@RunWith(RobolectricTestRunner.class)
public class WalletResetTest {
    @After
    public void settle() throws InterruptedException {
        WalletTestUtil.settle();
    }

    @Test
    public void resetReplacesTheWalletAndDisablingBackupIsOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EngineHost host = EngineHost.getInstance(0);
        host.loadState();
        // The old address is read only after the first state has loaded, so the check after the
        // reset compares against a loaded address.
        WalletTestUtil.waitFor(() -> host.walletState != null);
        String oldAddress = host.getWalletAddress();

        // Reset (mode 0): the server replaces the wallet behind the (empty) password check.
        WalletSetupFragment setup = new WalletSetupFragment();
        // A click with button index 0 on a new dialog starts the reset, and the wait polls until
        // the state returns with a different address.
        new ActionHandler(setup, true, host, 0).onClick(new AlertDialog2(activity, 0), 0);
        WalletTestUtil.waitFor(() -> host.walletState != null && !oldAddress.equals(host.getWalletAddress()));
        assertNotEquals(oldAddress, host.getWalletAddress());

        // Disable backup (mode 1): done once; a second try hears the server's error.
        java.util.ArrayList<Object> results = new java.util.ArrayList<>();
        // Each result is appended to the list, so its size counts the answers: null means success,
        // and a string carries the error code.
        org.telegram.messenger.BooleanCallback done = results::add;
        host.runTask(new MessageIdGenerator(host, done, new Passphrase(new org.telegram.tgnet.TLRPC.TL_inputCheckPasswordEmpty()), 1), false, true);
        WalletTestUtil.waitFor(() -> results.size() == 1);
        assertEquals(null, results.get(0));
        assertTrue(WalletServer.isBackupDisabled(0));
        // The same task a second time is answered with BACKUP_ALREADY_DISABLED instead of null.
        host.runTask(new MessageIdGenerator(host, done, new Passphrase(new org.telegram.tgnet.TLRPC.TL_inputCheckPasswordEmpty()), 1), false, true);
        WalletTestUtil.waitFor(() -> results.size() == 2);
        assertEquals("BACKUP_ALREADY_DISABLED", results.get(1));
    }
}
