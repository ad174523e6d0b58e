package org.telegram.ui;

/** A step posted to the UI thread that may be called off before it runs; it runs its action. */
public class PendingAction implements Runnable {
    public final Runnable action;

    public PendingAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }

    /** Runs the action; done hears null (it ran), as a step that reports no error. */
    public void execute(org.telegram.messenger.BooleanCallback done) {
        run();
        done.onResult(null);
    }
}
