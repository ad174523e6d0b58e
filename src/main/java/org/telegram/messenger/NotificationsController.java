package org.telegram.messenger;

/** The per-account notifications state: for now the account's total unread count. */
public class NotificationsController {
    private static final NotificationsController[] instances = new NotificationsController[4];

    public int total_unread_count;

    public static synchronized NotificationsController getInstance(int account) {
        NotificationsController controller = instances[account];
        if (controller == null) {
            controller = instances[account] = new NotificationsController();
        }
        return controller;
    }
}
