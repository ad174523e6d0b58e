/*
 * Passes notification callbacks to one of three targets and picks the handling body by the kind
 * given at construction. The target is cast on every call, so a mismatched target and kind throws
 * ClassCastException.
 */
package app.drawing;

import android.os.SystemClock;

import app.chatlock.RequestQueue;
import app.tasks4.TasksCloudAccount;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.rr;

public final class NotificationRouter implements rr {
    // The kind tag picks the target type and the body that handles the
    // notification: 0 = ChatThemeView, 1 = RequestQueue, else TasksCloudAccount.
    public final int kind;
    public final Object target;

    public NotificationRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object[] args) {
        switch (kind) {
            case 0: {
                ChatThemeView surface = (ChatThemeView) target;
                // Compares by reference against the observed object, and skips any notification
                // with fewer than two arguments.
                if (args.length > 1 && args[1] == surface.observedObject) {
                    surface.onObservedObjectChanged();
                }
                break;
            }
            case 1: {
                RequestQueue queue = (RequestQueue) target;
                if (id == 51) {
                    // Stored before dispatchNext runs, so that call already sees the new time.
                    queue.lastShownTime = SystemClock.elapsedRealtime();
                    queue.dispatchNext();
                }
                break;
            }
            default: {
                TasksCloudAccount account2 = (TasksCloudAccount) target;
                // Reacts only to proStateChanged for its own account while it is not closed.
                if (id == NotificationCenter.proStateChanged
                        && account == account2.accountIndex && !account2.closed) {
                    // Passes the account's own current state back into its refresh.
                    account2.refreshAccountState(account2.accountState);
                }
            }
        }
    }
}
