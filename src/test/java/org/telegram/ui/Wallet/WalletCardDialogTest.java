package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletCardDialogTest {

    @Test
    public void profileCardFliesOutAndBack() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TLRPC.User user = new TLRPC.User();
        user.id = 4242;
        user.first_name = "Alice";
        MessagesController controller = MessagesController.getInstance(0);
        controller.putUser(user, false);
        TLRPC.UserFull full = new TLRPC.UserFull();
        full.wallet_card = new TL_wallet.card();
        full.wallet_card.address = "EQ" + "B".repeat(46);
        full.wallet_card.balance = 2_500_000_000L;
        controller.fullUsers.put(user.id, full);

        ProfileActivity profile = ProfileActivity.C4(user.id);
        LaunchActivity.getLastFragment().presentFragment(profile);
        ShadowLooper.shadowMainLooper().idle();
        View cardSlot = ((ViewGroup) profile.fragmentView).getChildAt(0);
        cardSlot.performClick();
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(1));

        WalletCardDialog dialog = (WalletCardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.isOtherCard);
        // The sheet lays the card out between the balance line and the button, then flies it out.
        assertTrue(dialog.cardView.getWidth() > 0);
        assertTrue(dialog.balanceView.getBottom() <= dialog.cardView.getTop());
        assertTrue(dialog.cardView.getBottom() <= dialog.buttonView.getTop());
        assertEquals(1f, dialog.progress, 0f);

        // Another's card: its button sends the card back into the profile's slot, closes the
        // dialog and then shows the wallet home in a sheet.
        dialog.buttonView.performClick();
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(dialog.dismissed);
        assertFalse(dialog.isShowing());
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof org.telegram.ui.ActionBar.BottomSheet && sheet.isShowing());
    }

    @After
    public void settle() throws InterruptedException {
        WalletTestUtil.settle();
    }
}
