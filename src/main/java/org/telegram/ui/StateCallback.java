package org.telegram.ui;

import org.telegram.ui.Wallet.ThrottleState;

/**
 * Kind 3: the user tried to close a bot's wallet sheet while it may not be closed yet; once its
 * first 700 ms are over and no send runs, the sheet closes after all.
 */
public final class StateCallback implements Runnable {
    public final Object state;
    public final int kind;

    public StateCallback(Object state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ThrottleState throttle = (ThrottleState) state;
            if (!throttle.isWithinGuardWindow() && !throttle.animating) {
                throttle.owner.dismiss();
            }
        }
    }
}
