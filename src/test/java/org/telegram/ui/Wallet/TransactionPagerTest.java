/*
 * Opens the wallet home on a real LaunchActivity and taps a transaction row. The sheet that opens
 * must page through the listed transactions. The peer's address must resolve to the user who owns
 * it. Tapping that address asks for a check, and confirming copies the raw address. The server
 * state, the user table and the stored transactions are static, so settle() clears them after the
 * test.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.WalletServer;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;

import pager.PagerView;

@RunWith(RobolectricTestRunner.class)
public class TransactionPagerTest {

    @After
    public void settle() throws Exception {
        // Lets background wallet work finish before shared state is cleared.
        WalletTestUtil.settle();
        // Clears stored transactions, so the two placed here do not appear in another test's
        // history.
        WalletTestUtil.forgetTransactions();
        StandInServer.getInstance().users.remove(5151L);
    }

    /**
     * Walks the view tree depth-first, parent before children. It returns the first view of the
     * given type, which can be the starting view itself, or null if none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTappedTransactionOpensItsPageWhoseAddressIsCheckedAndCopied() throws Exception {
        String address = "0:" + "cd".repeat(32);
        TLRPC.User bob = new TLRPC.User();
        bob.id = 5151;
        bob.first_name = "Bob";
        bob.username = "bob";
        // The server knows whose wallet the peer's address is.
        StandInServer.getInstance().users.put(bob.id, bob);
        // Registers Bob as the owner of the address, so looking up the peer can name him.
        WalletServer.own(bob.id, address);
        TL_wallet.walletTransactionPeerAddress peer = new TL_wallet.walletTransactionPeerAddress();
        peer.address = address;
        for (int i = 1; i <= 2; i++) {
            TL_wallet.walletTransaction t = new TL_wallet.walletTransaction();
            t.id = "p" + i;
            t.date = i;
            // Amounts are 10^9 and 2 × 10^9 units, which show as 1 and 2.
            t.amount = 1_000_000_000L * i;
            t.incoming = true;
            t.peer = peer;
            WalletServer.land(0, t);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();
        // The home screen needs both rows and the finished peer lookup, or the address view below
        // would have no user.
        WalletTestUtil.waitFor(() -> home.rows.size() == 2 && home.peerInfo.results.containsKey(address));
        // Robolectric does not lay out views by itself. Measuring and laying out gives the list
        // child views to click.
        home.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        home.listView.layout(0, 0, 480, 800);

        // The second row opens the sheet on its own page; the pages are the listed transactions.
        home.listView.getChildAt(1).performClick();
        ShadowLooper.shadowMainLooper().idle();
        WalletSheet2 sheet = (WalletSheet2) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        PagerView pager = (PagerView) sheet.containerView;
        assertEquals(2, pager.adapter.getItemCount());
        // The sheet opens on the tapped row's position, with one page for each listed transaction.
        assertEquals(1, pager.getCurrentPosition());
        View page = pager.getViewPages()[0];
        // The first TextView in this page view shows the signed amount.
        assertTrue(((TextView) find(page, TextView.class)).getText().toString().startsWith("+1"));

        // The peer's address names its owner; a tap asks to check it, and the address copies.
        WalletAddressView addressView = find(page, WalletAddressView.class);
        assertEquals(bob.id, addressView.user.id);
        addressView.performClick();
        ShadowLooper.shadowMainLooper().idle();
        AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        ViewGroup holder = (ViewGroup) check.customView;
        // The address to check is in the last child of the dialog's custom view, written with
        // AddressFormatter.
        TextView verifyLabel = find(holder.getChildAt(holder.getChildCount() - 1), TextView.class);
        assertEquals(AddressFormatter.format(address), verifyLabel.getText().toString());
        verifyLabel.performClick();
        ShadowLooper.shadowMainLooper().idle();
        // Tapping the address closes the dialog and puts the raw address on the clipboard, not the
        // formatted form.
        assertFalse(check.isShowing());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
