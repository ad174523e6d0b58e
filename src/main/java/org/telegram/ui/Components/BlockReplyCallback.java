package org.telegram.ui.Components;

import org.telegram.messenger.AccountInstance;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Kind 0: the updates of contacts.blockFromReplies (the block, the deleted messages) are applied to the account. */
public final class BlockReplyCallback implements RequestDelegate {
    public final AccountInstance account;
    public final int kind;

    public BlockReplyCallback(AccountInstance account, int kind) {
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (response instanceof TLRPC.Updates) {
            account.getMessagesController().processUpdates((TLRPC.Updates) response, false);
        }
    }
}
