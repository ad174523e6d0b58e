package giftinput;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

/** A unique gift named by its slug in a request; peer, when given, is the profile that keeps it. */
public class GiftSlugInput extends TL_stars.TL_inputSavedStarGiftSlug {
    public final TLRPC.InputPeer peer;

    public GiftSlugInput(TLRPC.InputPeer peer, String slug) {
        this.peer = peer;
        this.slug = slug;
    }
}
