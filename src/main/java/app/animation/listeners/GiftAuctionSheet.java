/*
 * Builds a bottom sheet titled with the gift's name, whose only item is the auction link; show
 * builds the sheet and shows it in one call.
 */
package app.animation.listeners;

import android.content.Context;

import app.dispatch3.StarGiftSheet;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.zenlygram.android.R;

/** The sheet of a gift's auction: the gift's name and the auction's link. */
public final class GiftAuctionSheet extends BottomSheet {
    public final TL_stars.StarGift gift;

    public GiftAuctionSheet(Context context, TL_stars.StarGift gift, ThemeResourceProvider resourcesProvider) {
        super(context, false, resourcesProvider);
        this.gift = gift;
        // The title is the localized label, a colon and a space, then the gift's title from
        // StarGiftSheet.
        O = context.getString(R.string.gift_auction_title) + ": " + StarGiftSheet.titleOf(gift);
        // The selected account's host field, then "/auction/", then the gift's slug; slug s gives
        // host/auction/s.
        L = new CharSequence[]{MessagesController.getInstance(UserConfig.selectedAccount).U2 + "/auction/" + gift.auction_slug};
        // Tapping the item only dismisses the sheet.
        K = (dialog, which) -> dismiss();
    }

    public static void show(Context context, TL_stars.StarGift gift, ThemeResourceProvider resourcesProvider) {
        new GiftAuctionSheet(context, gift, resourcesProvider).show();
    }
}
