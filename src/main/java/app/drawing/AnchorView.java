package app.drawing;

import android.content.Context;

/** The emoji panel of a share link screen: the sticker panel that picks the card's pattern. */
public class AnchorView extends StickerPanel {
    public final ShareLinkFragment fragment;

    public AnchorView(ShareLinkFragment fragment, Context context, int accountId, ErrorMessages listener) {
        super(context, accountId, listener);
        this.fragment = fragment;
    }
}
