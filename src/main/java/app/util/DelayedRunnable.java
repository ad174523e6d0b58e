package app.util;

import app.cyrimex.PageHistory;

/** One runnable class for several owners, posted with a delay; kind picks the owner's action. */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 21) {
            // The page's typing pause ended: what was typed becomes one undo step.
            ((PageHistory) owner).commitPending();
        }
    }
}
