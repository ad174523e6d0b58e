/*
 * Handles the server's reply to a message edit: any returned Updates are applied through the
 * account's MessagesController on the calling thread. Then, on the UI thread, the progress dialog
 * held in the shared one-slot array is taken out and dismissed, and any error is shown as a
 * bulletin.
 */
package app.ui.callbacks;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.PollHostView;

/**
 * The answer to the edit that closes a poll: the progress dialog goes, the updates are applied, or
 * the error is shown. kind only tells the callers apart.
 */
public final class EditRequestCallback implements RequestDelegate {
    public final PollHostView view;
    /**
     * One-slot holder shared with the caller; slot 0 is cleared before dismissing, so a later run
     * finds null and skips the dismiss.
     */
    public final AlertDialog2[] dialogHolder;
    public final int account;
    public final TLRPC.TL_messages_editMessage request;
    public final int kind;

    public EditRequestCallback(PollHostView view, AlertDialog2[] dialogHolder, int account, TLRPC.TL_messages_editMessage request, int kind) {
        this.view = view;
        this.dialogHolder = dialogHolder;
        this.account = account;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        // A reply that is not Updates, including null on error, is skipped here.
        if (response instanceof TLRPC.Updates) {
            MessagesController.getInstance(account).processUpdates((TLRPC.Updates) response, false);
        }
        AndroidUtilities.runOnUIThread(() -> {
            AlertDialog2 dialog = dialogHolder[0];
            dialogHolder[0] = null;
            if (dialog != null) {
                dialog.dismiss();
            }
            if (error != null) {
                BulletinFactory.showError(error);
            }
        });
    }
}
