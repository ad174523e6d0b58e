package core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Users whose Pro profile is not shown. */
public final class ProfileRules {
    public static final Set<Long> hiddenUsers = ConcurrentHashMap.newKeySet();

    private ProfileRules() {
    }

    public static boolean isHidden(long userId) {
        return hiddenUsers.contains(userId);
    }
}
