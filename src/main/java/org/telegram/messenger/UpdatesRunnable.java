/*
 * Hands a TLRPC.Updates batch to MessagesController.processUpdates on the background queue. Mode 0
 * only re-posts a mode 1 copy to Utilities.backgroundQueue, and mode 1 does the processing when
 * that queue runs it.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class UpdatesRunnable implements Runnable {
    public final MessagesController controller;
    public final boolean broadcast;
    // 0 re-posts itself to the background queue, any other value processes the updates
    public final int mode;
    public final TLRPC.Updates updates;

    public UpdatesRunnable(MessagesController accountHub, TLRPC.Updates updates, boolean z, int i) {
        this.mode = i;
        this.controller = accountHub;
        this.updates = updates;
        this.broadcast = z;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MessagesController accountHub;
        TLRPC.Updates updates;
        boolean z;
        if (i != 0) {
            // Reached by the re-posted copy, or directly by a task built with a non-zero mode.
            this.controller.processUpdates(this.updates, this.broadcast);
        } else {
            accountHub = this.controller;
            updates = this.updates;
            z = this.broadcast;
            // The copy is built with mode 1 so that when it runs it processes the updates instead
            // of posting itself again.
            Utilities.backgroundQueue.post(new UpdatesRunnable(accountHub, updates, z, 1));
        }
    }
}
