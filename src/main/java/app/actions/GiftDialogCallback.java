package app.actions;

import app.dispatch3.GiftSendHelper;
import app.dispatch3.StarGiftSheet;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/**
 * The yes of a gift sheet's question (kind 2: convert the gift to Stars): the gift is converted
 * (stars.convertStarGift) and the sheet closes; when recipientId is the account itself its Stars
 * balance is read again. An error is shown in the sheet.
 */
public final class GiftDialogCallback implements q1_2 {
    public final StarGiftSheet sheet;
    public final TL_stars.InputSavedStarGift gift;
    public final long recipientId;
    public final int kind;

    public GiftDialogCallback(StarGiftSheet sheet, TL_stars.InputSavedStarGift gift, long recipientId, int kind) {
        this.sheet = sheet;
        this.gift = gift;
        this.recipientId = recipientId;
        this.kind = kind;
    }

    @Override
    public void i(AlertDialog dialog, int which) {
        TL_stars.convertStarGift req = new TL_stars.convertStarGift();
        req.stargift = gift;
        ConnectionsManager.getInstance(sheet.currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.TL_boolTrue) {
                sheet.dismiss();
                if (recipientId == org.telegram.messenger.UserConfig.getInstance(sheet.currentAccount).getClientUserId()) {
                    GiftSendHelper.getInstance(sheet.currentAccount, false).reload(null, true, false);
                }
                BulletinFactory.global().createSimpleBulletin(LocaleController.getString(R.string.GiftConverted)).show();
            } else {
                sheet.getToaster().showIcon(R.raw.error, LocaleController.getString(R.string.GiftConvertFailed), error != null ? error.text : null).show();
            }
        }));
    }
}
