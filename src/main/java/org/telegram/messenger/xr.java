package org.telegram.messenger;

/**
 * A step of an account's notifications on their queue. Kind 1, the repeat of unread notifications:
 * while the account has unread messages and the repeat is on, the unread count is told again.
 */
public final class xr implements Runnable {
    public final NotificationsController controller;
    public final int kind;

    public xr(NotificationsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && NotificationRepeat.a > 0 && controller.total_unread_count > 0) {
            int account = controller.currentAccount;
            AndroidUtilities.runOnUIThread(() -> NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.updateInterfaces, 0));
        }
    }
}
