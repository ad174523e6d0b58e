/*
 * Immutable record of whether access is active, which features it covers and when it ends; NONE is
 * the inactive default with no features and an expiry of 0.
 */
package app.autolink;

import java.util.Collections;
import java.util.Set;

public final class Entitlement {
    public static final Entitlement NONE = new Entitlement(false, Collections.emptySet(), 0);
    public final boolean active;
    public final Set features;
    public final long expiresAt;

    public Entitlement(boolean active, Set features, long expiresAt) {
        this.active = active;
        this.features = features;
        this.expiresAt = expiresAt;
    }
}
