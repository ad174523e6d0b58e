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

    private int lastObserverTag;
    /** Who follows the download of which file: observers by file name, and each observer's file. */
    public final java.util.HashMap<String, java.util.ArrayList<ProgressObserver>> observersByFile = new java.util.HashMap<>();
    public final java.util.HashMap<ProgressObserver, String> fileByObserver = new java.util.HashMap<>();

    /** A new tag for a download observer of this account. */
    public int nextObserverTag() {
        return ++lastObserverTag;
    }

    /** The observer follows the download of fileName (of message, when given) from now on, and no other. */
    public void addObserver(String fileName, MessageObject message, ProgressObserver observer) {
        removeObserver(observer);
        java.util.ArrayList<ProgressObserver> list = observersByFile.get(fileName);
        if (list == null) {
            observersByFile.put(fileName, list = new java.util.ArrayList<>());
        }
        list.add(observer);
        fileByObserver.put(observer, fileName);
    }

    public void removeObserver(ProgressObserver observer) {
        String fileName = fileByObserver.remove(observer);
        if (fileName == null) {
            return;
        }
        java.util.ArrayList<ProgressObserver> list = observersByFile.get(fileName);
        if (list != null) {
            list.remove(observer);
            if (list.isEmpty()) {
                observersByFile.remove(fileName);
            }
        }
    }
}
