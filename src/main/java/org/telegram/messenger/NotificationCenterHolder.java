package org.telegram.messenger;

/** The pinned messages of an account, in their order; refresh tells the screens that show them. */
public class NotificationCenterHolder {
    private static final NotificationCenterHolder[] instances = new NotificationCenterHolder[UserConfig.MAX_ACCOUNT_COUNT];

    public final int account;
    public final java.util.ArrayList<MessageObject> messages = new java.util.ArrayList<>();
    public int revision;

    public NotificationCenterHolder(int account) {
        this.account = account;
    }

    public static synchronized NotificationCenterHolder getInstance(int account) {
        NotificationCenterHolder instance = instances[account];
        if (instance == null) {
            instances[account] = instance = new NotificationCenterHolder(account);
        }
        return instance;
    }

    public void refresh() {
        revision++;
    }
}
