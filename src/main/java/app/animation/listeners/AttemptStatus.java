package app.animation.listeners;

import app.progress.LoadingDialog;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.BulletinFactory;

/**
 * The answer to sending a gift (kind 1): the spinner goes; after success the sheet closes, after
 * an error the error shows over the sheet.
 */
public final class AttemptStatus implements RequestDelegate {
    public final GiftSheetHost sheet;
    public final LoadingDialog progress;
    public final TL_stars.TL_starGiftUnique gift;
    public final int kind;

    public AttemptStatus(GiftSheetHost sheet, LoadingDialog progress, TL_stars.TL_starGiftUnique gift, int kind) {
        this.sheet = sheet;
        this.progress = progress;
        this.gift = gift;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        progress.dismiss();
        if (error != null) {
            BulletinFactory.showError(error);
            return;
        }
        sheet.dismiss();
    }
}
