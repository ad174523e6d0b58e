package callbacks;

import java.lang.ref.WeakReference;

import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ProfileActivity;

import app.chatinfo2.InfoRows;

/**
 * A waiter that is run when a result it waits for has arrived. Kind 4: the extra profile rows
 * (InfoRows) whose channel date was loading; the profile it was filled for is told to redraw.
 */
public final class BatchSender implements Runnable {
    public final Object target;
    public final int kind;

    public BatchSender(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            WeakReference<ProfileActivity> ref = ((InfoRows) target).activityRef;
            ProfileActivity activity = ref != null ? ref.get() : null;
            if (activity != null) {
                NotificationCenter.getInstance(activity.getCurrentAccount()).postNotificationName(NotificationCenter.updateInterfaces, 0);
            }
        }
    }
}
