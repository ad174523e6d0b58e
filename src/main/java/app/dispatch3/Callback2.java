package app.dispatch3;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import app.chatinfo2.TaskRunnable;

/**
 * A request's answer; kind 21: the page editor's AI compose (ComposeSheet); kind 28: the contacts
 * search of a search.ContactsSearchAdapter, handed to it on the UI thread.
 */
public final class Callback2 implements RequestDelegate {
    public final Object target;
    public final int kind;

    public Callback2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind == 21) {
            // The page editor's AI compose answer: the sheet shows the message, and its button
            // then hands it on; an error leaves the prompt to be sent again.
            AndroidUtilities.runOnUIThread(() -> {
                app.cyrimex.ComposeSheet sheet = (app.cyrimex.ComposeSheet) target;
                sheet.requestId = 0;
                sheet.pendingDismiss = false;
                sheet.sendButton.setLoading(false);
                if (response instanceof org.telegram.tgnet.tl.TL_iv.RichMessage) {
                    sheet.richMessage = (org.telegram.tgnet.tl.TL_iv.RichMessage) response;
                    sheet.inputView.setMessage(sheet.richMessage);
                    sheet.sendButton.setText(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.done), true, true);
                    sheet.adapter.O(true);
                } else if (error != null) {
                    org.telegram.ui.Components.BulletinFactory.showErrorIn(error, sheet.container, sheet.resourcesProvider);
                }
                sheet.updateSendButton();
            });
            return;
        }
        if (kind == 28) {
            AndroidUtilities.runOnUIThread(new TaskRunnable(11, target, response));
        }
    }
}
