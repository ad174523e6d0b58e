package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {
    /** Nothing in flight outlives the test (the wallet's hosts are static, per account). */
    @After
    public void settle() throws InterruptedException {
        WalletTestUtil.settle();
    }

    @Test
    public void pastedAddressLeadsToTheAmountScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();
        home.firstButton.performClick();
        WalletFragment recipient = (WalletFragment) LaunchActivity.getLastFragment();
        // The continue control is taken by position, as the root's fourth child, so reordering
        // that layout changes which view these tests click.
        View continueView = ((ViewGroup) recipient.fragmentView).getChildAt(3);

        // A 48-character address whose checksum is wrong names no recipient.
        recipient.addressField.setText("EQ" + "A".repeat(46));
        assertEquals(View.GONE, recipient.recipientRow.getVisibility());
        // While the recipient row is hidden, continue leaves the same fragment on top.
        continueView.performClick();
        assertSame(recipient, LaunchActivity.getLastFragment());

        // "0:" followed by 32 copies of "AB", which makes 64 hex characters after the colon.
        String address = "0:" + "AB".repeat(32);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is padded with two spaces and a newline. The field is expected to hold only the
        // bare address afterwards, so paste trims the whitespace.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "  " + address + "\n"));
        assertTrue(recipient.pasteAvailable);
        recipient.pasteButton.performClick();
        assertEquals(address, recipient.addressField.getText().toString());
        assertEquals(View.VISIBLE, recipient.recipientRow.getVisibility());
        recipient.recipientRow.performClick();
        SendAmountFragment amount = (SendAmountFragment) LaunchActivity.getLastFragment();
        // The amount screen receives the address in lower case, so the "AB" pairs arrive as "ab".
        assertEquals(address.toLowerCase(), amount.address);
    }

    /** A user's wallet address can't be found in this build: a found user is refused on the recipient screen. */
    @Test
    public void usernameIsLookedUpAndItsUserRefusedAsRecipient() throws Exception {
        TLRPC.User bob = new TLRPC.User();
        bob.id = 7001;
        bob.first_name = "Bob";
        bob.username = "bobby";
        StandInServer.getInstance().users.put(bob.id, bob);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        ((TextProcessor) LaunchActivity.getLastFragment()).firstButton.performClick();
        WalletFragment recipient = (WalletFragment) LaunchActivity.getLastFragment();
        View continueView = ((ViewGroup) recipient.fragmentView).getChildAt(3);

        // "@bob" finds users by name but none whose username is exactly "bob": nothing opens.
        recipient.addressField.setText("@bob");
        continueView.performClick();
        // Three settle rounds give the lookup's replies time to arrive before checking that no
        // screen opened.
        for (int i = 0; i < 3; i++) {
            WalletTestUtil.settle();
        }
        assertSame(recipient, LaunchActivity.getLastFragment());

        // "@Bobby" differs from the stored "bobby" only in case and is still found. The found user
        // has no wallet address, so the refusal bulletin appears and the screen stays.
        recipient.addressField.setText("@Bobby");
        continueView.performClick();
        String refusal = RuntimeEnvironment.getApplication().getString(org.zenlygram.android.R.string.WalletNoRecipientAddress);
        // Polls until the visible bulletin's text equals the refusal string.
        WalletTestUtil.waitFor(() -> refusal.equals(WalletTestUtil.bulletinText()));
        assertSame(recipient, LaunchActivity.getLastFragment());
        StandInServer.getInstance().users.remove(bob.id);
    }

    @Test
    public void addressFieldPastesClearsAndFlagsInvalidText() {
        // No wallet extra is given here, because the field is built directly inside a bare
        // activity.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        PasteableInputView field = new PasteableInputView(activity);
        // A one-element array lets the lambda count paste callbacks.
        int[] pasted = {0};
        field.onPaste = () -> pasted[0]++;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", " alice "));
        // Paste trims " alice " to "alice" and fires onPaste exactly once.
        field.pasteButton.performClick();
        assertEquals("alice", field.editText.getText().toString());
        assertEquals(1, pasted[0]);

        AddressFocusListener focus = new AddressFocusListener(field);
        // Losing focus with text that is not an address sets the error flag, and focusing again
        // clears it.
        focus.onFocusChange(field.editText, false);
        assertTrue(field.error);
        focus.onFocusChange(field.editText, true);
        assertFalse(field.error);

        // Clearing empties the text without firing onPaste, so the count stays at 1.
        field.clearButton.performClick();
        assertEquals("", field.editText.getText().toString());
        assertEquals(1, pasted[0]);
    }
}
