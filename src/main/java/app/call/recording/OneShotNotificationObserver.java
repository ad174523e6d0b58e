/*
 * Waits for the single notification whose first argument equals expectedId, then acts on it once.
 * It marks the done flag it shares with its creator, calls manager.n with observers[0] for the
 * sent and send-error ids, posts the callback, and reports a send error in the recording dialog.
 */
package app.call.recording;

import androidx.car.app.utils.b_2;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.rr;
import org.telegram.messenger.wr;
import org.telegram.messenger.NotificationCenter;

public final class OneShotNotificationObserver implements rr {
    public final NotificationCenter manager;
    public final rr[] observers;
    public final boolean[] done;
    public final b_2 callback;
    public final int expectedId;

    public OneShotNotificationObserver(boolean[] done, int expectedId, NotificationCenter manager,
            rr[] observers, b_2 callback) {
        this.done = done;
        this.expectedId = expectedId;
        this.manager = manager;
        this.observers = observers;
        this.callback = callback;
    }

    @Override
    public final void didReceivedNotification(int id, int currentAccount, Object[] args) {
        // Notifications with no arguments, a non-Integer first argument or another id are ignored,
        // and once done[0] is set, later matches do nothing.
        if (!done[0] && args.length != 0 && (args[0] instanceof Integer)
                && ((Integer) args[0]).intValue() == expectedId) {
            done[0] = true;
            manager.n(observers[0], wr.messageSent);
            manager.n(observers[0], wr.messageSendError);
            AndroidUtilities.r(callback);
            // The dialog is shown only for messageSendError, not for messageSent.
            if (id == wr.messageSendError) {
                CallRecordingUtils.showRecordingDialog(LocaleController.N0(2131742574, null));
            }
        }
    }
}
