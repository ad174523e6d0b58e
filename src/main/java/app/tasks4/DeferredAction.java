/*
 * Apart from kind 0 clearing secondaryTask, each branch acts on the RealtimeSyncer only if the
 * token captured at scheduling still equals its requestSeq, so work queued for an earlier request
 * does nothing.
 */
package app.tasks4;

import app.jobs.EventHandler;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final RealtimeSyncer target;
    public final long token;

    public DeferredAction(RealtimeSyncer syncer, long token, int kind) {
        this.kind = kind;
        this.target = syncer;
        this.token = token;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RealtimeSyncer syncer = target;
                // Cleared before the token check, so this slot is released even when the action is
                // stale.
                syncer.secondaryTask = null;
                long requestSeq = syncer.requestSeq;
                if (token == requestSeq && syncer.requesting) {
                    TasksCloudAccount account = (TasksCloudAccount) syncer.store.target;
                    account.runAsync(new EventHandler(19));
                }
                return;
            case 1:
                if (token == target.requestSeq && target.requesting) {
                    RealtimeSyncer syncer2 = target;
                    syncer2.heartbeatTask = null;
                    // The attempt count is reset only for the current request, and only while it
                    // is still requesting.
                    syncer2.attempts = 0;
                }
                return;
            default:
                RealtimeSyncer syncer3 = target;
                // Any kind other than 0 or 1 lands here: from phase 4 it drops to phase 1 before
                // restarting the stream.
                if (token == syncer3.requestSeq && syncer3.phase == 4) {
                    syncer3.pendingTask = null;
                    syncer3.phase = 1;
                    syncer3.startStream();
                }
                return;
        }
    }
}
