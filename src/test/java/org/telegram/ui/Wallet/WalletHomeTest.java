package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.WalletServer;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        WalletTestUtil.waitFor(done);
    }

    /** Nothing in flight outlives the test (the wallet's hosts are static, per account). */
    @After
    public void settle() throws Exception {
        WalletTestUtil.settle();
        WalletTestUtil.forgetTransactions();
    }

    @Test
    public void homeListsTheHistoryAndAPeerOpensTheAmountScreen() throws Exception {
        TL_wallet.walletTransactionPeerAddress peer = new TL_wallet.walletTransactionPeerAddress();
        peer.address = "0:" + "ab".repeat(32);
        peer.domain = "alice.ton";
        for (int i = 1; i <= 3; i++) {
            TL_wallet.walletTransaction t = new TL_wallet.walletTransaction();
            t.id = "h" + i;
            t.date = i;
            t.amount = 500_000_000L * i;
            t.incoming = i != 2;
            t.peer = peer;
            WalletServer.land(0, t);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();
        waitFor(() -> home.rows.size() == 3);
        assertEquals("+1.5  alice.ton", TextProcessor.describe(home.rows.get(0)));
        // The list's rows are made and bound by TransactionAdapterDelegate.
        home.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        home.listView.layout(0, 0, 480, 800);
        assertEquals("+1.5  alice.ton", ((OperationType) home.listView.getChildAt(0)).titleView.getText().toString());
        // 0.5 + 1.5 in, 1 out.
        waitFor(() -> home.balanceView.getText().toString().equals("1 TON"));
        assertEquals("\u22121  alice.ton", TextProcessor.describe(home.rows.get(1)));

        // The search opens over the tabs and narrows the rows to those that hold the query; closing it lists all again.
        home.searchBar.actionButton.performClick();
        assertEquals(1, home.tabBar.selected);
        home.searchBar.editText.setText("+1.5");
        ShadowLooper.idleMainLooper();
        assertEquals(1, home.rows.size());
        home.searchBar.actionButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, home.rows.size());

        // Closing a peer's dialog opens the amount screen for that peer.
        new PeerDismissListener2(peer, 0).onDismiss(null);
        SendAmountFragment send = (SendAmountFragment) LaunchActivity.getLastFragment();
        assertEquals("alice.ton", send.recipientView.getText().toString());
        for (char c : "1.1234567891".toCharArray()) {
            send.amountEditText.getText().append(c);
        }
        assertEquals("1.123456789", send.amountEditText.getText().toString());

        // The currency toggle converts what was typed at the rate; Max fills in the balance.
        send.exchangeRate = new java.math.BigDecimal("2.5");
        send.fiatCurrency = "USD";
        send.currencyView.performClick();
        assertEquals("USD", send.currencyView.getText().toString());
        assertEquals("2.80864197", send.amountEditText.getText().toString());
        SendAmountFragment.onMaxAmountClick(send);
        assertEquals("2.5", send.amountEditText.getText().toString());
        send.currencyView.performClick();
        assertEquals("1", send.amountEditText.getText().toString());

        // A comma is the separator as much as a point.
        send.amountEditText.setText("");
        for (char c : "0,25".toCharArray()) {
            send.amountEditText.getText().append(c);
        }
        assertEquals(250_000_000L, send.getAmount());
    }

    /** The home's card carries the sticker editor, and a tap lets it fly out as the account's own, whose button opens the wallet. */
    @Test
    public void homeCardCarriesTheStickerEditorAndFliesOut() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();
        // The editor keeps its stickers per wallet, so it comes once the wallet is known.
        waitFor(() -> home.cardStickersView != null);
        assertTrue(home.cardView.getFrontFace().indexOfChild(home.cardStickersView.frontView) > 0);
        home.cardView.getFrontFace().performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        WalletCardDialog dialog = (WalletCardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.isOwnCard);
        dialog.buttonView.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(LaunchActivity.getLastFragment() instanceof TextProcessor && LaunchActivity.getLastFragment() != home);
    }

    /**
     * An NFT that the wallet holds shows under the card; its menu puts it on the card, which is
     * saved, and the card that the server gives back with the account's full info carries it.
     */
    @Test
    public void heldNftGoesOnTheCardAndIsSaved() throws Exception {
        TL_wallet.nftItem nft = new TL_wallet.nftItem();
        nft.address = "EQ-held-gift";
        nft.gift = new TL_stars.TL_starGiftUnique();
        WalletServer.hold(0, nft);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();
        waitFor(() -> home.cardStickersView != null && home.hasAssets && home.assetsView.getChildCount() == 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        WalletCardStickersView editor = home.cardStickersView;
        String prefsName = "wallet_card_stickers_0_" + EngineHost.getInstance(0).getWalletId();
        try {
            assertTrue(home.assetsView.getChildAt(0).performLongClick());
            ViewGroup menu = (ViewGroup) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            View place = menu.getChildAt(menu.getChildCount() - 1);
            assertEquals("Place on card", ((TextView) ((ViewGroup) place).getChildAt(1)).getText().toString());
            place.performClick();
            assertTrue(editor.items.get("EQ-held-gift").isPlaced());

            // The save goes out once the edits settle; the server's card is kept and the placement stored.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            waitFor(() -> editor.requestId == 0 && !editor.saveQueued);
            assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(prefsName, 0).contains("EQ-held-gift"));

            // Asked for again, the account's full info brings the card with the sticker where it was put.
            MessagesController messages = MessagesController.getInstance(0);
            messages.fullUsers.remove(UserConfig.TEST_USER_ID);
            messages.loadFullUser(messages.getUser(UserConfig.TEST_USER_ID), 0, true);
            waitFor(() -> messages.getUserFull(UserConfig.TEST_USER_ID) != null);
            TL_wallet.card card = messages.getUserFull(UserConfig.TEST_USER_ID).wallet_card;
            assertEquals(1, card.stickers.size());
            assertEquals("EQ-held-gift", card.stickers.get(0).nft.address);
            assertEquals(WalletCardStickersView.formatCoordinates(editor.toCoordinates(editor.items.get("EQ-held-gift"))),
                    WalletCardStickersView.formatCoordinates(card.stickers.get(0).coordinates));
            home.cardView.getFrontFace().performClick();
            WalletCardDialog dialog = (WalletCardDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.cardInfoView.items.containsKey("EQ-held-gift"));
            dialog.dismiss();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            MessagesController.getInstance(0).fullUsers.remove(UserConfig.TEST_USER_ID);
            RuntimeEnvironment.getApplication().getSharedPreferences(prefsName, 0).edit().clear().commit();
            if (Bulletin.getVisibleBulletin() != null) {
                Bulletin.getVisibleBulletin().hide();
            }
        }
    }
}
