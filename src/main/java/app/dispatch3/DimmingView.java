package app.dispatch3;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.TwoStepVerificationActivity;

/**
 * The reply to account.getTmpPassword asked for a gift transfer: the temporary password is kept on
 * the sheet and the password screen closes; an error is shown in the sheet.
 */
public final class DimmingView implements RequestDelegate {
    public final StarGiftSheet sheet;
    public final TwoStepVerificationActivity activity;
    public final boolean flag;
    public final int kind;

    public DimmingView(StarGiftSheet sheet, TwoStepVerificationActivity activity, boolean flag, int kind) {
        this.sheet = sheet;
        this.activity = activity;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            if (error != null) {
                sheet.showMessage(sheet.messageContainer, error.text, true);
                return;
            }
            sheet.tmpPassword = response;
            if (activity != null) {
                activity.finishFragment();
            }
        });
    }
}
