package app.callback;

import org.telegram.messenger.MessagesStorage;

import app.history.MessageCountCache;
import app.history.MessageHistoryStore;

/**
 * History side-database work posted to an account's storage queue: kind 1 empties the account's
 * count cache, kind 2 tries once more to prepare the side database (without queueing again).
 */
public final class EventSource implements Runnable {
    public final int account;
    public final int kind;
    public final MessagesStorage storage;

    public EventSource(int account, int kind, MessagesStorage storage) {
        this.account = account;
        this.kind = kind;
        this.storage = storage;
    }

    @Override
    public void run() {
        if (kind == 1) {
            MessageCountCache cache = MessageCountCache.peekInstance(account);
            if (cache != null) {
                cache.clear();
            }
        } else {
            MessageHistoryStore.openDatabase(account, storage, false);
        }
    }
}
