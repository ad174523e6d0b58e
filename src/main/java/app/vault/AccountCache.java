package app.vault;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The accounts that the vault has been opened for: tracked before the hidden chats show, then active. */
public final class AccountCache {
    private static final AccountCache INSTANCE = new AccountCache();
    private final Set<Integer> tracked = ConcurrentHashMap.newKeySet();

    public static AccountCache getInstance() {
        return INSTANCE;
    }

    public void track(int account) {
        tracked.add(account);
    }

    public static boolean isAccountActive(int account) {
        return INSTANCE.tracked.contains(account);
    }
}
