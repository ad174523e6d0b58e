package app.dispatch3;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * The gift sheet's request replies; kind 1: the upgrade's payment form. On the UI thread the form
 * is kept and the sheet's upgrade button brought up to date; an error leaves the old form.
 */
public final class SheetCallback implements RequestDelegate {
    public final StarGiftSheet sheet;
    public final int kind;

    public SheetCallback(StarGiftSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind != 1) {
            return;
        }
        AndroidUtilities.runOnUIThread(() -> {
            sheet.upgradeRequested = false;
            if (response instanceof TLRPC.PaymentForm) {
                sheet.paymentForm = (TLRPC.PaymentForm) response;
                if (sheet.refreshRunnable != null) {
                    sheet.refreshRunnable.run();
                }
            }
        });
    }
}
