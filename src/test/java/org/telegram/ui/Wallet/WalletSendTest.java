package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.WalletServer;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletSendTest {

    /** The loaded outgoing transaction to the address, if any. */
    private static TL_wallet.walletTransaction landed(EngineHost host, String address) {
        for (Object o : host.history.sortedTransactions) {
            TL_wallet.walletTransaction t = (TL_wallet.walletTransaction) o;
            if (!t.incoming && t.peer != null && address.equals(t.peer.address)) {
                return t;
            }
        }
        return null;
    }

    /** Like WalletTestUtil.waitFor, but also gives the engine's own queue time to send. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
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
     * The amount springs in. Continue works the transfer out and sends it; one that the fee tips over the balance is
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
        // The amount springs in.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1f, send.appearProgress, 0f);
        assertEquals(1f, send.amountView.getScaleX(), 0f);

        // Max replaces what was typed: the old text slides out over the field, and a touch ends it.
        send.amountEditText.setText("0.1");
        SendAmountFragment.onMaxAmountClick(send);
        assertEquals("0.1", send.amountView.segments.get(0).text);
        send.amountEditText.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        send.amountEditText.layout(0, 0, 480, 200);
        send.amountEditText.draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)));
        send.amountEditText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(send.amountView.segments.isEmpty());
        assertEquals(1f, send.amountView.progress, 0f);

        // The base fee of an empty message is 0.001 TON: half of it short.
        send.amountEditText.setText(SendAmountFragment.formatAmount(before - 500_000L));
        send.onContinueClick();
        assertTrue(send.actionButton.loading);
        waitFor(() -> "BALANCE_TOO_LOW".equals(send.lastError));
        assertEquals("BALANCE_TOO_LOW", WalletTestUtil.bulletinText());
        assertSame(send, LaunchActivity.getLastFragment());
        assertFalse(send.actionButton.loading);
        assertTrue(host.pendingTransactions.isEmpty());

        send.amountEditText.setText("0.5");
        // The comment control opens the editor; Done keeps the comment and shows it.
        send.commentButton.performClick();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ((android.view.ViewGroup) editor.customView).getChildAt(0)).setText("thanks");
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(editor.isShowing());
        assertEquals("thanks", send.commentView.getText().toString());
        send.onContinueClick();
        waitFor(() -> LaunchActivity.getLastFragment() == home && host.pendingTransactions.isEmpty() && landed(host, peer.address) != null);
        assertTrue(host.pendingWatchers.isEmpty());
        assertEquals(500_000_000L, landed(host, peer.address).amount);
        assertEquals("thanks", landed(host, peer.address).comment);
        // The state comes again once the transfer is seen. The fee: the base one and one per byte of the comment.
        waitFor(() -> host.balance == before - 500_000_000L - 1_006_000L);
    }

    /**
     * An NFT transfer is worked out as a message to the NFT's contract that carries the new owner;
     * a task cancelled before it runs asks nothing.
     */
    @Test
    public void nftTransferIsWorkedOutUnlessCancelledFirst() throws Exception {
        TL_wallet.walletTransaction in = new TL_wallet.walletTransaction();
        in.id = "nft-in";
        in.date = 2;
        in.amount = 1_000_000_000L;
        in.incoming = true;
        WalletServer.land(1, in);
        EngineHost host = EngineHost.getInstance(1);
        TL_wallet.nftItem nft = new TL_wallet.nftItem();
        nft.address = "0:" + "12".repeat(32);
        String newOwner = "0:" + "34".repeat(32);
        Object[] answer = new Object[2];

        SendNftTask cancelled = new SendNftTask(host, newOwner, nft, null, (result, error) -> answer[0] = "asked");
        cancelled.cancelled = true;
        cancelled.run();
        assertNull(cancelled.cancelHandle);

        SendNftTask task = new SendNftTask(host, newOwner, nft, null, (result, error) -> {
            answer[0] = result;
            answer[1] = error;
        });
        task.run();
        waitFor(() -> answer[0] != null || answer[1] != null);
        TL_wallet.walletTransaction worked = (TL_wallet.walletTransaction) answer[0];
        assertEquals(nft.address, worked.peer.address);
        assertEquals(WalletEngine2.NFT_TRANSFER_AMOUNT, worked.amount);
        // The base fee and one per byte of the new owner's address.
        assertEquals(1_000_000L + 1_000L * newOwner.length(), worked.fee);
    }

    /**
     * A TON Connect transaction of two messages is worked out message by message, then sent: each
     * is watched for until it lands. Two messages that the balance covers one by one but not
     * together are refused.
     */
    @Test
    public void tonConnectTransactionIsWorkedOutAndSent() throws Exception {
        TL_wallet.walletTransaction in = new TL_wallet.walletTransaction();
        in.id = "tc-in";
        in.date = 3;
        in.amount = 3_000_000_000L;
        in.incoming = true;
        WalletServer.land(1, in);
        EngineHost host = EngineHost.getInstance(1);
        host.loadState();
        waitFor(() -> host.stateRequestId < 0);
        long before = host.balance;
        String a = "0:" + "56".repeat(32);
        String b = "0:" + "78".repeat(32);
        TransactionRequest request = new TransactionRequest(new org.json.JSONObject("{\"messages\":["
                + "{\"address\":\"" + a + "\",\"amount\":\"100000000\"},"
                + "{\"address\":\"" + b + "\",\"amount\":\"200000000\",\"payload\":\"AAEC\"}]}"));
        Object[] answer = new Object[2];
        host.engine.queue.postRunnable(new EngineTaskRunnable(host.engine, null, request, null, (result, error) -> {
            answer[0] = result;
            answer[1] = error;
        }, 1));
        waitFor(() -> answer[0] != null || answer[1] != null);
        java.util.List<?> worked = (java.util.List<?>) answer[0];
        assertEquals(2, worked.size());
        // The second message carries its 3-byte body.
        assertEquals(1_003_000L, ((TL_wallet.walletTransaction) worked.get(1)).fee);

        answer[0] = null;
        host.engine.queue.postRunnable(new EngineTaskRunnable(host.engine, null, request, null, (result, error) -> answer[0] = result, 0));
        waitFor(() -> answer[0] != null && host.pendingTransactions.isEmpty() && landed(host, a) != null && landed(host, b) != null);
        host.loadState();
        waitFor(() -> host.balance == before - 300_000_000L - 1_000_000L - 1_003_000L);

        String half = String.valueOf(host.balance / 2);
        TransactionRequest tooMuch = new TransactionRequest(new org.json.JSONObject("{\"messages\":["
                + "{\"address\":\"" + a + "\",\"amount\":\"" + half + "\"},{\"address\":\"" + b + "\",\"amount\":\"" + half + "\"}]}"));
        answer[0] = null;
        answer[1] = null;
        host.engine.queue.postRunnable(new EngineTaskRunnable(host.engine, null, tooMuch, null, (result, error) -> {
            answer[0] = result;
            answer[1] = error;
        }, 1));
        waitFor(() -> answer[1] != null);
        assertEquals("BALANCE_TOO_LOW", answer[1]);
    }
}
