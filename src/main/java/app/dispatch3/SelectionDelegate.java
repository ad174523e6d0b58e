package app.dispatch3;

import app.progress.Progress;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;

/**
 * The reply to stars.deleteStarGift for a gift sheet (kind 0): the dialog button's progress ends;
 * on success the sheet closes, else the error shows. savedId is the deleted gift's saved id.
 */
public final class SelectionDelegate implements RequestDelegate {
    public final StarGiftSheet sheet;
    public final Progress progress;
    public final long savedId;
    public final int kind;

    public SelectionDelegate(StarGiftSheet sheet, Progress progress, long savedId, int kind) {
        this.sheet = sheet;
        this.progress = progress;
        this.savedId = savedId;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            progress.end();
            if (error != null) {
                BulletinFactory.showError(error);
                return;
            }
            sheet.dismissSheet();
        });
    }
}
