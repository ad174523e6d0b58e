package org.telegram.messenger;

/**
 * One account's local database (Android SQLite), worked on its own queue.
 */
public class MessagesStorage extends AccountHost {
    private static final MessagesStorage[] instances = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    private final DispatchQueue storageQueue;

    public MessagesStorage(int account) {
        super(account);
        storageQueue = new DispatchQueue("storageQueue_" + account);
    }

    public static MessagesStorage getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new MessagesStorage(account);
            }
            return instances[account];
        }
    }

    public DispatchQueue getStorageQueue() {
        return storageQueue;
    }
}
