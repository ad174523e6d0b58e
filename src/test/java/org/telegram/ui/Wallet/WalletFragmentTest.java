package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {
    @Test
    public void pastedAddressLeadsToTheAmountScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        TextProcessor home = (TextProcessor) LaunchActivity.getLastFragment();
        ((ViewGroup) home.fragmentView).getChildAt(2).performClick();
        WalletFragment recipient = (WalletFragment) LaunchActivity.getLastFragment();

        // A 48-character address whose checksum is wrong is refused.
        recipient.addressField.editText.setText("EQ" + "A".repeat(46));
        ((ViewGroup) recipient.fragmentView).getChildAt(1).performClick();
        assertTrue(recipient.addressField.error);
        assertSame(recipient, LaunchActivity.getLastFragment());

        String address = "0:" + "AB".repeat(32);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "  " + address + "\n"));
        assertEquals(address.toLowerCase(), recipient.clipboardAddress);
        recipient.addressField.clearButton.performClick();
        recipient.addressField.pasteButton.performClick();
        ((ViewGroup) recipient.fragmentView).getChildAt(1).performClick();
        SendAmountFragment amount = (SendAmountFragment) LaunchActivity.getLastFragment();
        assertEquals(address.toLowerCase(), amount.address);
        assertNull(WalletFragment.resolve("alice"));
    }
}
