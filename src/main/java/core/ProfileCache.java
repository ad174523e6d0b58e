package core;

import java.util.concurrent.ConcurrentHashMap;

/** The Pro profiles known by user id. */
public final class ProfileCache {
    public static final ConcurrentHashMap<Long, Profile> profiles = new ConcurrentHashMap<>();

    private ProfileCache() {
    }

    public static Profile get(long userId) {
        return profiles.get(userId);
    }
}
