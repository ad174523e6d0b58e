package app.tasks4;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;

/**
 * A small state machine: each change is reported to the listener, and a change made while not
 * settled runs the update task once duration has passed (which settles an animating state).
 */
public final class ChainBuilder {
    public Object state;
    public Runnable updateRunnable;
    public BooleanCallback listener;
    public long duration;

    public void setState(Object next, boolean settled) {
        if (state == next) {
            return;
        }
        state = next;
        if (updateRunnable != null) {
            AndroidUtilities.cancelRunOnUIThread(updateRunnable);
            if (!settled) {
                AndroidUtilities.runOnUIThread(updateRunnable, duration);
            }
        }
        if (listener != null) {
            listener.onResult(next);
        }
    }
}
