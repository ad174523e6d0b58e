/*
 * A runnable that passes a TLRPC.Updates object to processUpdates of the messages controller for
 * the owner's account.
 */
package org.telegram.ui;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Wallet.EngineHost;

/** Kind 8: hands updates that a wallet request returned to the account's messages controller. */
public final class ProcessUpdatesRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object updates;

    public ProcessUpdatesRunnable(int kind, Object owner, Object updates) {
        this.kind = kind;
        this.owner = owner;
        this.updates = updates;
    }

    @Override
    public void run() {
        // The owner must be an EngineHost and the updates a TLRPC.Updates, or these casts throw
        // ClassCastException; kind is not read here.
        MessagesController.getInstance(((EngineHost) owner).currentAccount).processUpdates((TLRPC.Updates) updates, false);
    }
}
