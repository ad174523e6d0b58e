package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.WalletServer;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletSendTest {

    /** Like WalletTestUtil.waitFor, but also gives the engine's own queue time to send. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            WalletTestUtil.settle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void settle() throws InterruptedException {
        WalletTestUtil.settle();
    }

    /**
     * Continue works the transfer out and sends it; one that the fee tips over the balance is
     * refused and the screen stays; a covered one closes the screen, is watched
     * for, and lands in the history.
     */
    @Test
    public void continueSendsTheTransferAndItLandsInTheHistory() throws Exception {
        TL_wallet.walletTransaction in = new TL_wallet.walletTransaction();
        in.id = "send-in";
        in.date = 1;
        in.amount = 2_000_000_000L;
        in.incoming = true;
        // Account 1, so that the wallet of the home's test (account 0) stays as it left it.
        WalletServer.land(1, in);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();
        EngineHost host = EngineHost.getInstance(1);
        WalletTestUtil.settle();
        host.loadState();
        WalletTestUtil.settle();
        long before = host.balance;
        assertTrue(before >= 2_000_000_000L);
        TL_wallet.walletTransactionPeerAddress peer = new TL_wallet.walletTransactionPeerAddress();
        peer.address = "0:" + "cd".repeat(32);
        SendAmountFragment send = new SendAmountFragment(peer.address);
        send.setCurrentAccount(1);
        home.presentFragment(send);

        // The base fee of an empty message is 0.001 TON: half of it short.
        send.amountEditText.setText(SendAmountFragment.formatAmount(before - 500_000L));
        send.onContinueClick();
        waitFor(() -> "BALANCE_TOO_LOW".equals(send.lastError));
        assertSame(send, LaunchActivity.getLastFragment());
        assertTrue(host.pendingTransactions.isEmpty());

        send.amountEditText.setText("0.5");
        send.onContinueClick();
        waitFor(() -> LaunchActivity.getLastFragment() == home && host.pendingTransactions.isEmpty()
                && !host.history.sortedTransactions.isEmpty() && ((TL_wallet.walletTransaction) host.history.sortedTransactions.get(0)).amount == 500_000_000L);
        assertTrue(host.pendingWatchers.isEmpty());
        TL_wallet.walletTransaction out = (TL_wallet.walletTransaction) host.history.sortedTransactions.get(0);
        assertEquals(peer.address, out.peer.address);
        host.loadState();
        waitFor(() -> host.balance == before - 500_000_000L - 1_000_000L);
    }
}
