package dispatch;

import android.app.Application;

import compat.RecreateLifecycleCallbacks;

/**
 * A task with two values whose mode picks its role. Around an activity's recreation: mode 2 hands
 * the watching callbacks the activity's token, mode 3 unregisters them from the application.
 */
public final class DualArgRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public DualArgRunnable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2:
                ((RecreateLifecycleCallbacks) first).currentlyRecreatingToken = second;
                return;
            case 3:
                ((Application) first).unregisterActivityLifecycleCallbacks((RecreateLifecycleCallbacks) second);
                return;
            default:
                return;
        }
    }
}
