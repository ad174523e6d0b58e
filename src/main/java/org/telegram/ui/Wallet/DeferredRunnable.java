/*
 * Runnable that acts on a PendingActionHost according to kind: kind 0 hands the host to
 * PendingActionHost.runScheduled, and any other kind takes the host's pendingAction and runs it.
 */
package org.telegram.ui.Wallet;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final PendingActionHost owner;

    public DeferredRunnable(PendingActionHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PendingActionHost.runScheduled(owner);
                return;
            default:
                PendingActionHost host = owner;
                Runnable pendingAction = host.pendingAction;
                // The field is cleared before the action runs, so it fires only once and any new
                // action it stores on the host is kept rather than wiped.
                host.pendingAction = null;
                if (pendingAction != null) {
                    pendingAction.run();
                    return;
                }
                return;
        }
    }
}
