package core;

import java.util.HashSet;
import java.util.Set;

/** What is known of a user's Pro profile: Pro or not, its badge, and the keys it was revoked under. */
public final class Profile {
    public boolean pro;
    public Badge badge;
    public final Set<String> revokedKeys = new HashSet<>();

    public boolean isPro() {
        return pro;
    }

    public boolean isRevoked(String key) {
        return revokedKeys.contains(key);
    }

    public Badge getBadge() {
        return badge;
    }
}
