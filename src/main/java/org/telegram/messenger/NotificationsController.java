package org.telegram.messenger;

/** The per-account notifications state: for now the account's total unread count. */
public class NotificationsController {
    private static final NotificationsController[] instances = new NotificationsController[4];

    public int total_unread_count;
    /** The account whose settings this holds. */
    public int currentAccount;

    public static synchronized NotificationsController getInstance(int account) {
        NotificationsController controller = instances[account];
        if (controller == null) {
            controller = instances[account] = new NotificationsController();
            controller.currentAccount = account;
        }
        return controller;
    }

    /** The account's notification settings: "notify2_<dialog>" is 2 for a muted chat. */
    public static android.content.SharedPreferences getNotificationsSettings(int account) {
        return ApplicationLoader.applicationContext.getSharedPreferences("Notifications" + account, 0);
    }

    /** Setting 3 mutes the chat for good, 4 unmutes it; the topic is not told apart. */
    public void Q(long dialogId, int setting, long topicId) {
        android.content.SharedPreferences.Editor editor = getNotificationsSettings(currentAccount).edit();
        if (setting == 3) {
            editor.putInt("notify2_" + dialogId, 2);
        } else if (setting == 4) {
            editor.putInt("notify2_" + dialogId, 0);
        }
        editor.apply();
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, 0);
    }

    /** Where the notification state changes, off the UI thread. */
    public static final DispatchQueue notificationsQueue = new DispatchQueue("notificationsQueue");

    /** The chat (and topic) on screen, whose messages raise no notification; 0 for none. */
    public volatile long openedDialogId;
    public volatile long openedTopicId;

    public void setOpenedDialogId(long dialogId, long topicId) {
        openedDialogId = dialogId;
        openedTopicId = topicId;
    }
}
