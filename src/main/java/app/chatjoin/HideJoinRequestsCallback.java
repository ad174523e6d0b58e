/*
 * Receives the result of the hideAllChatJoinRequests call sent by ChatJoinRequestHider. An Updates
 * response is applied on the calling thread before ChatOpenTask mode 0 is posted to the UI thread.
 * An error posts FloodWaitTask mode 0 with its text, and any other response without an error is
 * ignored.
 */
package app.chatjoin;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class HideJoinRequestsCallback implements RequestDelegate {
    public final int accountId;
    public final long chatId;

    public HideJoinRequestsCallback(int accountId, long chatId) {
        this.accountId = accountId;
        this.chatId = chatId;
    }

    @Override // org.telegram.tgnet.RequestDelegate
    public final void run(TLObject response, TLRPC.TL_error error) {
        int accountId = this.accountId;
        long chatId = this.chatId;
        if (response instanceof TLRPC.Updates) {
            AccountHub.getInstance(accountId).processUpdates((TLRPC.Updates) response, false);
            AndroidUtilities.runOnUIThread(new ChatOpenTask(accountId, chatId, 0));
            return;
        }
        if (error != null) {
            String str = error.text;
            AndroidUtilities.runOnUIThread(new FloodWaitTask(accountId, chatId, str, 0));
        }
    }
}
