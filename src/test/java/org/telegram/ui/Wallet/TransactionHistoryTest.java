/*
 * Checks paging through transaction history and watching a sent transfer until it arrives.
 * Transactions put on WalletServer for an account are read back through that account's EngineHost.
 * TransactionHistory loads pages newest first and posts transactionsUpdated with itself as the
 * first argument. TransactionWatcher retries with a backoff timer until a transaction with the
 * same messageHash arrives, then moves it out of the host's pending list into history. Each test
 * uses its own account number, so their static state stays apart.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.WalletServer;
import org.telegram.tgnet.tl.TL_wallet;

@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest {

    /**
     * The peer address depends on date % 3, so dates 100 to 114 share three addresses, "peer0" to
     * "peer2".
     */
    private static TL_wallet.walletTransaction tx(String id, int date, String messageHash) {
        TL_wallet.walletTransaction t = new TL_wallet.walletTransaction();
        t.id = id;
        t.date = date;
        t.messageHash = messageHash;
        t.peer = new TL_wallet.walletTransactionPeerAddress();
        t.peer.address = "peer" + (date % 3);
        return t;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        WalletTestUtil.waitFor(done);
    }

    /** Nothing in flight outlives the test (the wallet's hosts are static, per account). */
    @After
    public void settle() throws InterruptedException {
        WalletTestUtil.settle();
    }

    @Test
    public void pagesThroughTheServersHistory() throws Exception {
        for (int i = 0; i < 15; i++) {
            WalletServer.land(2, tx("t" + i, 100 + i, null));
        }
        TransactionHistory history = EngineHost.getInstance(2).history;
        ArrayList<Object[]> posted = new ArrayList<>();
        // Each load counts one posted notification, and the waits below count these posts.
        AccountNotifier.getInstance(2).addObserver((id, account, args) -> posted.add(args), NotificationCenter.transactionsUpdated);

        history.loadLatest();
        waitFor(() -> posted.size() == 1);
        // The first page holds 10 of the 15 transactions, newest first, so t14 leads.
        assertEquals(10, history.sortedTransactions.size());
        assertEquals("t14", ((TL_wallet.walletTransaction) history.sortedTransactions.get(0)).id);
        assertSame(history, posted.get(0)[0]);
        // Dates 100 to 109 already cover all three remainders mod 3, so all three addresses are
        // known.
        assertEquals(3, history.addresses.keys.size());
        assertFalse(history.exhausted);

        history.loadOlder();
        waitFor(() -> posted.size() == 2);
        assertEquals(15, history.sortedTransactions.size());
        assertEquals("t0", ((TL_wallet.walletTransaction) history.sortedTransactions.get(14)).id);
        // The second page brings the last 5. It is shorter than a full page, so the history is
        // marked exhausted.
        assertTrue(history.exhausted);

        // A refresh brings nothing twice.
        history.loadLatest();
        waitFor(() -> posted.size() == 3);
        // Reloading the newest page merges by transaction, so the count stays at 15.
        assertEquals(15, history.sortedTransactions.size());
    }

    @Test
    public void pollsForASentTransferUntilItLands() throws Exception {
        EngineHost host = EngineHost.getInstance(3);
        // A sent transfer has no id yet, and it is matched later by its messageHash "msg-1".
        TL_wallet.walletTransaction pending = tx(null, 500, "msg-1");
        TransactionWatcher watcher = new TransactionWatcher(host, pending);
        // The pending list and watcher map are filled by hand, as a send would fill them, so the
        // watcher can clean them up.
        host.pendingTransactions.add(pending);
        host.pendingWatchers.put(pending, watcher);
        watcher.start();
        // Nothing landed: the poll is tried again after the first backoff step.
        waitFor(() -> watcher.timer.delayIndex == 1);
        assertTrue(watcher.timer.active);

        WalletServer.land(3, tx("landed", 500, "msg-1"));
        // Advances the main looper so the timer's next poll runs.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        waitFor(() -> host.pendingTransactions.isEmpty() && host.history.sortedTransactions.size() == 1);
        assertEquals("landed", ((TL_wallet.walletTransaction) host.history.sortedTransactions.get(0)).id);
        assertFalse(watcher.timer.active);
        // Once the transaction arrives, the watcher stops its timer and removes itself and its
        // pending entry.
        assertTrue(host.pendingWatchers.isEmpty());
    }
}
