package app.dispatch3;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

/**
 * Applies a gift request's answer to the star-gift sheet on the UI thread: an error is shown in
 * the sheet; kind 1 answers with a unique gift, which the sheet opens, kind 0 with a saved gift.
 */
public final class SheetResponseRunnable implements Runnable {
    public final StarGiftSheet sheet;
    public final TLObject response;
    public final TLRPC.TL_error error;
    public final int kind;

    public SheetResponseRunnable(StarGiftSheet sheet, TLObject response, TLRPC.TL_error error, int kind) {
        this.sheet = sheet;
        this.response = response;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (error != null) {
            sheet.showMessage(sheet.messageContainer, error.text, true);
            return;
        }
        if (kind == 1 && response instanceof TL_stars.TL_starGiftUnique) {
            TL_stars.TL_starGiftUnique gift = (TL_stars.TL_starGiftUnique) response;
            sheet.openUniqueGift(gift.slug, gift, sheet.provider);
        } else if (kind == 0 && response instanceof TL_stars.SavedStarGift) {
            sheet.openSavedGift((TL_stars.SavedStarGift) response, sheet.provider);
        }
    }
}
