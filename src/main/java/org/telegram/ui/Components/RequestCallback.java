package org.telegram.ui.Components;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Wallet.RetryTimer;

/**
 * Answer to one poll of a {@link RetryTimer} (kind 1: transactions by message hash). An answer of
 * an older attempt, or one after stop, is dropped. A found transaction stops the loop and goes to
 * the owner; an empty answer or an error tries again after the next backoff delay.
 */
public final class RequestCallback implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final RetryTimer timer;
    public final int generation;
    public final int kind;

    public RequestCallback(RetryTimer timer, int generation, int kind) {
        this.timer = timer;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (!timer.active || timer.generation != generation) {
            return;
        }
        timer.requestId = -1;
        AndroidUtilities.cancelRunOnUIThread(timer.immediateTask);
        if (response instanceof TL_wallet.transactions && !((TL_wallet.transactions) response).transactions.isEmpty()) {
            timer.stop();
            timer.owner.onResult(response);
        } else {
            timer.retry();
        }
    }
}
