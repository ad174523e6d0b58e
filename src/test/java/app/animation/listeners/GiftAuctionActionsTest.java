/*
 * Exercises GiftAuctionActions as the menu-click listener for a gift with the auction slug cap-1.
 * The expected link joins the U2 field of the selected account's MessagesController, "/auction/"
 * and the slug. Item 3 copies the link to the system clipboard without opening a dialog, item 2
 * opens a yn0 share sheet carrying it, item 4 shows a GiftAuctionSheet, and item 1 does nothing.
 * ShadowDialog.getLatestDialog tells which dialog, if any, appeared.
 */
package app.animation.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Components.yn0;

/** The auction menu of a gift: copy or share its auction link, or open the auction sheet. */
@RunWith(RobolectricTestRunner.class)
public class GiftAuctionActionsTest {

    /**
     * Only title and auction_slug are set; the slug is the last part of every expected link.
     */
    private static TL_stars.StarGift gift() {
        TL_stars.StarGift gift = new TL_stars.StarGift();
        gift.title = "Cap";
        gift.auction_slug = "cap-1";
        return gift;
    }

    @Test
    public void copyItemPutsTheAuctionLinkOnTheClipboard() {
        Context context = RuntimeEnvironment.getApplication();
        ActionBar actionBar = new ActionBar(context);
        // The listener is installed on a real ActionBar, so the tap takes the bar's own path to
        // it.
        actionBar.setActionBarMenuOnItemClick(new GiftAuctionActions(context, gift(), null));

        // The tap arrives the way the bar hands on its menu taps.
        actionBar.p().onItemClick(3);

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = MessagesController.getInstance(UserConfig.selectedAccount).U2 + "/auction/cap-1";
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareAndAuctionItemsOpenTheirSheetsAndOthersDoNothing() {
        Context context = RuntimeEnvironment.getApplication();
        GiftAuctionActions actions = new GiftAuctionActions(context, gift(), null);

        actions.onItemClick(1);
        // Item 1 opens nothing, so the later checks see only the dialogs that items 2 and 4 open.
        assertNull(ShadowDialog.getLatestDialog());

        actions.onItemClick(2);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof yn0);
        assertEquals(MessagesController.getInstance(UserConfig.selectedAccount).U2 + "/auction/cap-1", ((yn0) share).copyLink);

        actions.onItemClick(4);
        Dialog auction = ShadowDialog.getLatestDialog();
        assertTrue(auction instanceof GiftAuctionSheet);
        assertTrue(auction.isShowing());
    }
}
