/*
 * Two runnables that drive polling for a RetryTimer. Id 0 cancels any request in flight and calls
 * retry; any other id sends a getTransactionsByMsgHash request for the timer's tag. Both raise
 * timer.generation first, and the request's callback receives the new value. Neither does anything
 * once timer.active is false.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.RequestCallback;
import app.bratavio.RequestTypeFlag;

public final class TransactionPollRunnable implements Runnable {
    public final int id;
    public final RetryTimer timer;

    public TransactionPollRunnable(RetryTimer timer, int id) {
        this.id = id;
        this.timer = timer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                // Cancels the running request and retries.
                if (this.timer.active) {
                    this.timer.generation++;
                    // A requestId of -1 means no request is in flight. It is reset after
                    // cancelling so that a second run does not cancel again.
                    if (this.timer.requestId >= 0) {
                        ConnectionsManager.getInstance(this.timer.accountId).cancelRequest(this.timer.requestId, true);
                        this.timer.requestId = -1;
                    }
                    this.timer.retry();
                    return;
                }
                return;
            default:
                // Requests the transactions for the message hash and schedules immediateTask after 30 s.
                if (this.timer.active) {
                    // The generation is raised before sending, so the callback is tied to this
                    // attempt.
                    final int gen = ++this.timer.generation;
                    TL_wallet.getTransactionsByMsgHash request = new TL_wallet.getTransactionsByMsgHash();
                    request.msg_hash.add(this.timer.tag);
                    // The timeout task is posted before the request is sent, so it is already
                    // pending however quickly the answer arrives.
                    AndroidUtilities.runOnUIThread(this.timer.immediateTask, 30000L);
                    this.timer.requestId = ConnectionsManager.getInstance(this.timer.accountId).sendRequestTyped(request, new RequestTypeFlag(1), new RequestCallback(this.timer, gen, 1));
                    return;
                }
                return;
        }
    }
}
