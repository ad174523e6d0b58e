package org.telegram.ui.Wallet;

import app.history.MessageCountCache;

/**
 * Kind 11: a history setting was turned off, so every account's in-memory counts of kept deleted
 * messages and edit versions are dropped.
 */
public final class ClearCacheTask implements Runnable {
    public final int kind;

    public ClearCacheTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        for (int account = 0; account < 4; account++) {
            MessageCountCache cache = MessageCountCache.peekInstance(account);
            if (cache != null) {
                cache.clear();
            }
        }
    }
}
