/*
 * Handles item ids for a star gift auction: ids 2 and 3 build an auction link, with 3 passing it
 * to AndroidUtilities.g and 2 opening a yn0 sheet with it, and id 4 shows GiftAuctionSheet; other
 * ids do nothing.
 */
package app.animation.listeners;

import android.content.Context;

import org.telegram.messenger.q00;
import org.telegram.messenger.vo;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.yn0;

public final class GiftAuctionActions extends org.telegram.ui.ActionBar.k_2 {
    public final TL_stars.StarGift starGift;
    public final Context context;
    public final org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider;

    public GiftAuctionActions(Context context, TL_stars.StarGift starGift, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider) {
        this.starGift = starGift;
        this.context = context;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final void b(int i) {
        Context context = this.context;
        TL_stars.StarGift starGift = this.starGift;

        if (i == 3 || i == 2) {
            // Example: slug abc with prefix P gives P/auction/abc; the prefix is field U2 of
            // vo.r1(q00.s0).
            String s = "/auction/" + starGift.auction_slug;
            String prefix = vo.r1(q00.s0).U2;
            String url = prefix + s;

            if (i == 3) {
                org.telegram.messenger.AndroidUtilities.g(url);
                return;
            }

            yn0.N0(context, null, url, false, url).show();
        }
        else if (i == 4) {
            GiftAuctionSheet.show(context, starGift, resourcesProvider);
        }
    }
}
