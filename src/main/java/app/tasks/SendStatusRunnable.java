package app.tasks;

import app.consent.RealtimeOperation;

/**
 * A confirmed action of the blocked senders screen: kind 0 blocks the sender of the invitation
 * with this id, kind 1 unblocks the sender with this id.
 */
public final class SendStatusRunnable implements Runnable {
    public final BlockedSendersFragment owner;
    public final String id;
    public final int kind;

    public SendStatusRunnable(BlockedSendersFragment owner, String id, int kind) {
        this.owner = owner;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (owner.session == null || owner.rejectIfUnavailable()) {
            return;
        }
        owner.session.submitAsync(owner.wrapCallback(null), new RealtimeOperation(id, kind == 0 ? 11 : 12));
    }
}
